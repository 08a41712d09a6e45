/*
 * Holds a shared list of locally packaged CommonData items. CategoryData.resortCategory appends
 * these to the free part of its "All" category. get creates the instance under a lock on first
 * use. setDatas replaces the list reference, and getDatas returns that live list.
 */
package com.elrator.rennonix.item;

import java.util.ArrayList;
import java.util.List;

public class CategoryLocal {
    public static final String ids = "['a7228070', 'a74b5071', 'c4258072', '871c1073', '31c8f074', '207f4075'," +
            " 'ba55f076', 'a8614077', 'b1e0a078', '38b18079', '31b7b080', '13c02081', '18bbc083'," +
            " '37bc1084', '914b6085', 'bbf14086', '962e6087', 'd5f03088', '5072d089', '56d9b090'," +
            " 'd2716091', 'e6477092', 'f4368093', 'ebf11094', 'fb9ce095', '95b30096', '64b2c097'," +
            " '92daa098', '86380099', 'f8991100', '38b3e101', 'ec895102', '6974c103', 'c9e10104'," +
            " '65b9e105', 'f0935106', 'a97da107', 'a3c65108', '2723d109']";

    private boolean addInTop = false;
    private List<CommonData> datas;

    private static CategoryLocal ins = null;

    public static synchronized CategoryLocal get() {
        if (ins == null) {
            ins = new CategoryLocal();
        }
        return ins;
    }

    public CategoryLocal() {
        datas = new ArrayList<>();
    }

    public List<CommonData> getDatas() {
        return datas;
    }

    /**
     * Stores the reference without copying. A null list would make resortCategory's addAll throw
     * NullPointerException.
     */
    public void setDatas(List<CommonData> datas) {
        this.datas = datas;
    }

    public boolean isAddInTop() {
        return addInTop;
    }

    public void setAddInTop(boolean addInTop) {
        this.addInTop = addInTop;
    }
}
