/*
 * Holds an ID and a list of image-and-link entries; Detail starts as an empty list.
 */
package com.ixsario.lcgk.bean;

import java.util.ArrayList;
import java.util.List;

public class Advbean {

    public String ID;
    public List<DetailBean> Detail = new ArrayList<>();

    public class DetailBean {

        public String sImageSrc;
        public String sUrl;
    }
}
