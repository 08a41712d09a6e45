/*
 * Holds a shared list of monthly item groups. init copies the version, update flag and host from
 * another DailyData and passes its months to setMonths. setMonths sorts the months newest first,
 * and each month's items by highest index first. The stored list is the caller's own, so the sort
 * reorders it as well.
 */
package com.elrator.rennonix.item;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class DailyData implements IItemBase {
    private static DailyData dailies = null;

    private String version;
    private int isUpdate;
    private String host;
    private List<Months> months;

    public static synchronized DailyData Instance() {
        if (dailies == null) {
            dailies = new DailyData();
        }
        return dailies;
    }

    public DailyData() {
        months = new ArrayList<>();
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public void setHost(String host) {
        this.host = host;
    }

    /**
     * Stores the list, then sorts it in place. A null list makes the sort throw.
     */
    public void setMonths(List<Months> months) {
        this.months = months;
        Collections.sort(months);
        for (Months m : months) {
            Collections.sort(m.getDatas());
        }
    }

    public String getVersion() {
        return this.version;
    }

    public String getHost() {
        return this.host;
    }

    public List<Months> getMonths() {
        return this.months;
    }

    public int getIsUpdate() {
        return isUpdate;
    }

    public void setIsUpdate(int isUpdate) {
        this.isUpdate = isUpdate;
    }

    public void init(DailyData dailyData) {
        this.setVersion(dailyData.getVersion());
        this.setIsUpdate(dailyData.getIsUpdate());
        this.setHost(dailyData.getHost());
        this.setMonths(dailyData.getMonths());
    }

    @NonNull
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    /**
     * A month named "year/month" together with its items. compareTo sorts later months first.
     */
    public class Months implements Comparable<Months> {
        private String name;
        private List<CommonData> datas;

        public Months() {
            this.datas = new ArrayList<>();
        }

        public void addDatas(CommonData category) {
            this.datas.add(category);
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setDatas(List<CommonData> datas) {
            this.datas = datas;
        }

        public String getName() {
            return this.name;
        }

        public List<CommonData> getDatas() {
            return this.datas;
        }

        /**
         * Splits the name on "/" and pads a one-digit month: "Y/7" becomes the digits of Y
         * followed by "07". This makes month 12 compare above month 7 as one number. A name
         * without "/" throws ArrayIndexOutOfBoundsException.
         */
        private int formatYearMonth(String date) {
            String strs[] = date.split("/");
            String year = strs[0];
            String month = strs[1];
            if (month.length() == 1) {
                month = "0" + month;
            }
            return Integer.parseInt(year + month);
        }

        /**
         * Returns the other month minus this one. A later month gives a larger number, so it sorts
         * ahead.
         */
        @Override
        public int compareTo(Months o) {
            return formatYearMonth(o.getName())
                    - formatYearMonth(name);
        }
    }
}
