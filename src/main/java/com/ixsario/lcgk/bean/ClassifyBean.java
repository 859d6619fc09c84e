/*
 * Tree node for resource classification. Each node nests its children in Items, which starts
 * empty, and isSelect tracks selection.
 */
package com.ixsario.lcgk.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * 资源分类Bean
 */

public class ClassifyBean {

    public String ID;
    public String iParentID;
    public String sName;
    public String iLevel;
    public boolean isSelect;

    public List<ClassifyBean> Items = new ArrayList<>();
}
