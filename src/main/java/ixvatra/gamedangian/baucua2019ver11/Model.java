package ixvatra.gamedangian.baucua2019ver11;

public class Model {

    private int BAU;
    private int CUA;
    private int TOM;
    private int CA;
    private int NAI;
    private int GA;

    public Model() {
    }

    public Model(int BAU, int CUA, int TOM, int CA, int NAI, int GA) {
        this.BAU = BAU;
        this.CUA = CUA;
        this.TOM = TOM;
        this.CA = CA;
        this.NAI = NAI;
        this.GA = GA;
    }

    public int getBAU() {
        return BAU;
    }

    public void setBAU(int BAU) {
        this.BAU = BAU;
    }

    public int getCUA() {
        return CUA;
    }

    public void setCUA(int CUA) {
        this.CUA = CUA;
    }

    public int getTOM() {
        return TOM;
    }

    public void setTOM(int TOM) {
        this.TOM = TOM;
    }

    public int getCA() {
        return CA;
    }

    public void setCA(int CA) {
        this.CA = CA;
    }

    public int getNAI() {
        return NAI;
    }

    public void setNAI(int NAI) {
        this.NAI = NAI;
    }

    public int getGA() {
        return GA;
    }

    public void setGA(int GA) {
        this.GA = GA;
    }
}
