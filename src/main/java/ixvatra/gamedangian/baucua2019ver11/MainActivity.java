package ixvatra.gamedangian.baucua2019ver11;

import android.animation.Animator;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.appolica.flubber.Flubber;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;

public class MainActivity extends AppCompatActivity {

    ImageView bau, cua, ca,
            tom, nai, ga,
            xucxac_one, xucxac_two, xucxac_three;
    RelativeLayout nap, btn_xoc;

    private FirebaseRemoteConfig mFirebaseRemoteConfig;
    private boolean isBauCua = false, isTomCa = false, isNaiGa = false, isFirstTime = true;
    boolean isBauShow = false;
    boolean isCuaShow = false;
    boolean isTomShow = false;
    boolean isCaShow = false;
    boolean isNaiShow = false;
    boolean isGaShow = false;
    int bau_count = 0;
    int cua_count = 0;
    int tom_count = 0;
    int ca_count = 0;
    int nai_count = 0;
    int ga_count = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        setDefault();
        bau = findViewById(R.id.bau);
        cua = findViewById(R.id.cua);
        ca = findViewById(R.id.ca);
        tom = findViewById(R.id.tom);
        nai = findViewById(R.id.nai);
        ga = findViewById(R.id.ga);

        ga.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                Common.isViewMode = !Common.isViewMode;
                setViewMode();
                return true;
            }
        });

        xucxac_one = findViewById(R.id.xuc_xac_one);
        xucxac_two = findViewById(R.id.xuc_xac_two);
        xucxac_three = findViewById(R.id.xuc_xac_three);
        nap = findViewById(R.id.nap);
        btn_xoc = findViewById(R.id.btn_xoc_mo);
        btn_xoc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                napOnclick();
            }
        });
    }

    private void napOnclick() {
        if (isFirstTime) {

            isFirstTime = false;
            Common.xoc = !Common.xoc;
            Animator animator = Flubber.with()
                    .animation(Flubber.AnimationPreset.WOBBLE)
                    .interpolator(Flubber.Curve.BZR_EASE_IN)
                    .duration(300)
                    .autoStart(true)
                    .createFor(nap);
            animator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {

                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    nap.setVisibility(View.GONE);
                    nap.clearAnimation();
                    Common.xoc = !Common.xoc;
                    btn_xoc.setEnabled(true);
                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });
            btn_xoc.setEnabled(false);
            animator.start();
        } else {
            if (!Common.xoc) {
                nap.setVisibility(View.VISIBLE);
                removeEffect(bau);
                removeEffect(cua);
                removeEffect(tom);
                removeEffect(ca);
                removeEffect(nai);
                removeEffect(ga);
                isBauShow = false;
                isCuaShow = false;
                isTomShow = false;
                isCaShow = false;
                isNaiShow = false;
                isGaShow = false;
                bau_count = 0;
                cua_count = 0;
                tom_count = 0;
                ca_count = 0;
                nai_count = 0;
                ga_count = 0;
                Common.xoc = !Common.xoc;
            } else {
                xoc();
                setImageForDice(xucxac_one, Common.ketqua_1);
                setImageForDice(xucxac_three, Common.ketqua_3);
                setImageBaseResultSpecial();
                Animator animator = Flubber.with()
                        .animation(Flubber.AnimationPreset.WOBBLE)
                        .interpolator(Flubber.Curve.BZR_EASE_IN)
                        .duration(300)
                        .autoStart(true)
                        .createFor(nap);
                animator.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        nap.setVisibility(View.GONE);
                        nap.clearAnimation();
                        Common.xoc = !Common.xoc;
                        btn_xoc.setEnabled(true);
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {

                    }
                });
                btn_xoc.setEnabled(false);
                animator.start();
            }
        }
    }

    private void setImageBaseResultSpecial() {
        setImageForDice(xucxac_two, Common.cheat);
        int sum = Common.ketqua_1 + Common.cheat + Common.ketqua_3;
        Common.cheat_code.add(sum);
    }

    private void setImageForDice(ImageView dice
            , int ketqua) {
        if (ketqua == Common.CUA) {
            dice.setImageResource(R.drawable.cua1);
        } else if (ketqua == Common.BAU) {
            dice.setImageResource(R.drawable.bau1);
        } else if (ketqua == Common.TOM) {
            dice.setImageResource(R.drawable.tom1);
        } else if (ketqua == Common.CA) {
            dice.setImageResource(R.drawable.ca1);
        } else if (ketqua == Common.NAI) {
            dice.setImageResource(R.drawable.nai1);
        } else if (ketqua == Common.GA) {
            dice.setImageResource(R.drawable.ga1);
        }

        setBlinkEffectForResult();
    }


    private void setLose(ImageView cell, int count) {

        if (count == 2) {
            cell.setImageResource(R.drawable.lose_x2);
        } else if (count == 3) {
            cell.setImageResource(R.drawable.lose_x3);

        } else {
            cell.setImageResource(R.drawable.lose_effect);
        }

    }

    private void setBlinkEffectForResult() {
        if (isBauShow) {
            setBlinkEffect(bau);
            setLose(bau, bau_count);
        }
        if (isCuaShow) {
            setBlinkEffect(cua);
            setLose(cua, cua_count);
        }
        if (isTomShow) {
            setBlinkEffect(tom);
            setLose(tom, tom_count);
        }
        if (isCaShow) {
            setBlinkEffect(ca);
            setLose(ca, ca_count);
        }
        if (isNaiShow) {
            setBlinkEffect(nai);
            setLose(nai, nai_count);

        }
        if (isGaShow) {
            setBlinkEffect(ga);
            setLose(ga, ga_count);
        }
    }

    private void setBlinkEffect(ImageView cell) {
        Animation anim = new AlphaAnimation(1.0f, 0.0f);
        anim.setDuration(200); //You can manage the time of the blink with this parameter
        anim.setInterpolator(new LinearInterpolator());
        anim.setRepeatCount(Animation.INFINITE);
        anim.setRepeatMode(Animation.REVERSE);
        cell.startAnimation(anim);
    }

    private void removeEffect(ImageView cell) {
        cell.setImageResource(0);
    }

    private void xoc() {
        Common.ketqua_1 = new Random().nextInt(6);

        if (Common.isEnabled) {
            if (isBauCua && (Common.ketqua_1 == Common.BAU || Common.ketqua_1 == Common.CUA)) {
                Common.ketqua_1 = Common.NAI;
            }
            if (isTomCa && (Common.ketqua_1 == Common.TOM || Common.ketqua_1 == Common.CA)) {
                Common.ketqua_1 = isBauCua ? Common.NAI : Common.BAU;
            }
            if (isNaiGa && (Common.ketqua_1 == Common.NAI || Common.ketqua_1 == Common.GA)) {
                Common.ketqua_1 = isBauCua ? Common.TOM : Common.BAU;
            }
        }

        if (Common.cheat_code.size() < 2) {
            Common.cheat = new Random().nextInt(6);
            if (Common.isEnabled) {
                if (isBauCua && (Common.cheat == Common.BAU || Common.cheat == Common.CUA)) {
                    Common.cheat = Common.TOM;
                }
                if (isTomCa && (Common.cheat == Common.TOM || Common.cheat == Common.CA)) {
                    Common.cheat = Common.NAI;
                }
                if (isNaiGa && (Common.cheat == Common.NAI || Common.cheat == Common.GA)) {
                    Common.cheat = isBauCua ? Common.TOM : Common.BAU;
                }
            }
        } else {
            Common.cheat = Common.cheat_code.get(Common.cheat_code.size() - 1)
                    + Common.cheat_code.get(Common.cheat_code.size() - 2);
            while (Common.cheat > 5) {
                Common.cheat = Common.cheat % 6;
            }
            if (Common.isEnabled) {
                if (isBauCua && (Common.cheat == Common.BAU || Common.cheat == Common.CUA)) {
                    Common.cheat = Common.CA;
                }
                if (isTomCa && (Common.cheat == Common.TOM || Common.cheat == Common.CA)) {
                    Common.cheat = isBauCua ? Common.NAI : Common.CUA;
                }
                if (isNaiGa && (Common.cheat == Common.NAI || Common.cheat == Common.GA)) {
                    Common.cheat = isBauCua ? Common.TOM
                            : new int[]{Common.BAU, Common.CUA, Common.TOM}[new Random().nextInt(isTomCa ? 2 : 3)];
                }
            }
        }

        Common.ketqua_3 = new Random().nextInt(6);
        if (Common.isEnabled) {
            if (isBauCua && (Common.ketqua_3 == Common.BAU || Common.ketqua_3 == Common.CUA)) {
                Common.ketqua_3 = Common.GA;
            }
            if (isTomCa && (Common.ketqua_3 == Common.TOM || Common.ketqua_3 == Common.CA)) {
                Common.ketqua_3 = Common.NAI;
            }
            if (isNaiGa && (Common.ketqua_3 == Common.NAI || Common.ketqua_3 == Common.GA)) {
                Common.ketqua_3 = isBauCua ? Common.TOM : Common.BAU;
            }
        }

        int[] results = new int[]{Common.ketqua_1, Common.ketqua_3, Common.cheat};

        for (int i = 0; i < results.length; i++) {
            if (results[i] == Common.BAU) {
                isBauShow = true;
                bau_count++;
            } else if (results[i] == Common.CUA) {
                isCuaShow = true;
                cua_count++;
            } else if (results[i] == Common.TOM) {
                isTomShow = true;
                tom_count++;
            } else if (results[i] == Common.CA) {
                isCaShow = true;
                ca_count++;
            } else if (results[i] == Common.NAI) {
                isNaiShow = true;
                nai_count++;
            } else if (results[i] == Common.GA) {
                isGaShow = true;
                ga_count++;
            }
        }

        isBauCua = false;
        isTomCa = false;
        isNaiGa = false;
    }

    private void setDefault() {

        mFirebaseRemoteConfig = FirebaseRemoteConfig.getInstance();

        FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings.Builder()
                .setDeveloperModeEnabled(false)
                .build();
        mFirebaseRemoteConfig.setConfigSettings(configSettings);


        //SET DEFAULT
        Map<String, Object> defaultConfigMap = new HashMap<>();
        defaultConfigMap.put("BAU",4);
        defaultConfigMap.put("CUA",5);
        defaultConfigMap.put("TOM",2);
        defaultConfigMap.put("CA",1);
        defaultConfigMap.put("NAI",0);
        defaultConfigMap.put("GA",3);

        mFirebaseRemoteConfig.setDefaults(defaultConfigMap);
        mFirebaseRemoteConfig.fetch(0).addOnCompleteListener(this, new OnCompleteListener<Void>() {
            @Override
            public void onComplete(@NonNull Task<Void> task) {
                if (task.isSuccessful()) {
                    mFirebaseRemoteConfig.activateFetched();
                    getSpecificData();
                }
            }
        });
    }

    private void getSpecificData() {
        String resultStr = mFirebaseRemoteConfig.getString("BauCuaNganHa_CT");

        Model mapping = new Gson().fromJson(resultStr, new TypeToken<Model>() {}.getType());

        Common.BAU = mapping.getBAU();
        Common.CUA = mapping.getCUA();
        Common.TOM = mapping.getTOM();
        Common.CA = mapping.getCA();
        Common.NAI = mapping.getNAI();
        Common.GA = mapping.getGA();

        Log.d("DATADEBUG", "" + Common.BAU);
        Log.d("DATADEBUG", "" + Common.CUA);
        Log.d("DATADEBUG", "" + Common.TOM);
        Log.d("DATADEBUG", "" + Common.CA);
        Log.d("DATADEBUG", "" + Common.NAI);
        Log.d("DATADEBUG", "" + Common.GA);

    }

    private void setViewMode() {
        View isBauCua = findViewById(R.id.isBauCua);
        View isTomCa = findViewById(R.id.isTomCa);
        View isNaiGa = findViewById(R.id.isNaiGa);

        if (!Common.isViewMode) {
            isBauCua.setBackgroundResource(0);
            isTomCa.setBackgroundResource(0);
            isNaiGa.setBackgroundResource(0);
        } else {
            isBauCua.setBackgroundColor(getResources().getColor(R.color.bici));
            isTomCa.setBackgroundColor(getResources().getColor(R.color.tici));
            isNaiGa.setBackgroundColor(getResources().getColor(R.color.engi));

            if (Common.isEnabled) {
                isBauCua.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        MainActivity.this.isBauCua = true;
                    }
                });
                isTomCa.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        MainActivity.this.isTomCa = true;
                    }
                });

                isNaiGa.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        MainActivity.this.isNaiGa = true;
                    }
                });
            }
        }
    }

}
