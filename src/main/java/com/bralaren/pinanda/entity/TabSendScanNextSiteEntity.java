/*
 * Holds one row of scan details as name and code pairs for four roles: a site, the delivery
 * person, the creating site and the scanning site. Each String field starts as an empty string, so
 * a getter returns "" rather than null until a setter stores something else.
 */
package com.bralaren.pinanda.entity;

import com.bralaren.pinanda.dbframe.annotations.Id;
import com.bralaren.pinanda.dbframe.annotations.Table;

@Table(name = "TabSendScanNextSiteEntity")
public class TabSendScanNextSiteEntity
{
    /**
     * Marks _id as the row key with auto-increment requested. Unlike the other fields it is
     * public, so callers can read or write it directly as well as through get_id and set_id.
     */
    @Id(autoIncrement = true)
    public int _id;
    private String FEN_SITE="";    //网点名称
    private String FEN_SITE_CODE="";   //网点编码

    private String SCAN_MAN="";  //配送人员
    private String SCAN_MAN_CODE="";  //配送人员编码

    private String CREATE_SITE="";   //新建网点
    private String CREATE_SITE_CODE="";   //新建网点编码

    private String SCAN_SITE="";     //扫描网点
    private String SCAN_SITE_CODE="";     //扫描网点编码

    public String getSCAN_SITE_CODE()
    {
        return SCAN_SITE_CODE;
    }

    public void setSCAN_SITE_CODE(String SCAN_SITE_CODE)
    {
        this.SCAN_SITE_CODE = SCAN_SITE_CODE;
    }

    public int get_id() {
        return _id;
    }

    public void set_id(int _id) {
        this._id = _id;
    }

    public String getFEN_SITE()
    {
        return FEN_SITE;
    }

    public void setFEN_SITE(String FEN_SITE)
    {
        this.FEN_SITE = FEN_SITE;
    }

    public String getFEN_SITE_CODE()
    {
        return FEN_SITE_CODE;
    }

    public void setFEN_SITE_CODE(String FEN_SITE_CODE)
    {
        this.FEN_SITE_CODE = FEN_SITE_CODE;
    }

    public String getSCAN_MAN()
    {
        return SCAN_MAN;
    }

    public void setSCAN_MAN(String SCAN_MAN)
    {
        this.SCAN_MAN = SCAN_MAN;
    }

    public String getSCAN_MAN_CODE()
    {
        return SCAN_MAN_CODE;
    }

    public void setSCAN_MAN_CODE(String SCAN_MAN_CODE)
    {
        this.SCAN_MAN_CODE = SCAN_MAN_CODE;
    }

    public String getCREATE_SITE()
    {
        return CREATE_SITE;
    }

    public void setCREATE_SITE(String CREATE_SITE)
    {
        this.CREATE_SITE = CREATE_SITE;
    }

    public String getCREATE_SITE_CODE()
    {
        return CREATE_SITE_CODE;
    }

    public void setCREATE_SITE_CODE(String CREATE_SITE_CODE)
    {
        this.CREATE_SITE_CODE = CREATE_SITE_CODE;
    }

    public String getSCAN_SITE()
    {
        return SCAN_SITE;
    }

    /**
     * A null argument is stored as is and replaces the empty-string default; every setter in this
     * class behaves the same way.
     */
    public void setSCAN_SITE(String SCAN_SITE)
    {
        this.SCAN_SITE = SCAN_SITE;
    }
}
