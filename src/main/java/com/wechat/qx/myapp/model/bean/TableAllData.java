package com.wechat.qx.myapp.model.bean;

import java.util.ArrayList;
import java.util.List;

/** The pages of one table's b-tree: leaves in Page_Child, interior pages in Page_Parent. */
public class TableAllData {
    public List<DataPage> Page_Child = new ArrayList<>();
    public List<DataPage> Page_Parent = new ArrayList<>();
}
