/*
 * Holds ad on/off switches for several points in the app, plus a mediation value, in one shared
 * instance that getIns creates on first use. Each switch starts as AD_STATUS_OPEN. init then
 * copies values from another AppConfig into that shared object.
 */
package com.elrator.rennonix.item;

public class AppConfig {

    public static int AD_STATUS_OPEN = 1;
    /**
     * This field has no initializer, so its value is 0, which differs from OPEN (1) and ODD (3).
     */
    public static int AD_STATUS_CLOSE;
    public static int AD_STATUS_ODD = 3;

    private static AppConfig ins;
    public int mediation = 1;
    private int launcher = AD_STATUS_OPEN;
    private int enter = AD_STATUS_OPEN;
    private int exit = AD_STATUS_OPEN;
    private int freeDiamond = AD_STATUS_OPEN;

    /**
     * Creates the instance on the first call. Unlike CategoryData.Instance, it takes no lock.
     */
    public static AppConfig getIns() {
        if (ins == null) {
            ins = new AppConfig();
        }
        return ins;
    }

    public int getEnter() {
        return enter;
    }

    public int getExit() {

        return exit;
    }

    public int getFreeDiamond() {

        return freeDiamond;
    }

    public int getLauncher() {
        return launcher;
    }

    public int getMediation() {
        return mediation;
    }

    /**
     * Copies enter, exit, launcher and mediation. freeDiamond is not copied, so it keeps its
     * current value and changes only through setFreeDiamond.
     */
    public void init(AppConfig appConfig) {
        setEnter(appConfig.getEnter());
        setExit(appConfig.getExit());
        setLauncher(appConfig.getLauncher());
        setMediation(appConfig.getMediation());
    }

    public void setEnter(int enter) {
        this.enter = enter;
    }

    public void setExit(int exit) {
        this.exit = exit;
    }

    public void setFreeDiamond(int freeDiamond) {
        this.freeDiamond = freeDiamond;
    }

    public void setLauncher(int launcher) {
        this.launcher = launcher;
    }

    public void setMediation(int mediation) {
        this.mediation = mediation;
    }

    @Override
    public String toString() {
        return "AppConfig{" +
                "launcher=" + launcher +
                ", enter=" + enter +
                ", exit=" + exit +
                '}';
    }
}
