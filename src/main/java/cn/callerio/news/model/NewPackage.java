/*
 * Carries the data for a new-user package: texts, amounts, a withdraw button and a list of
 * entries.
 */
package cn.callerio.news.model;

import java.util.ArrayList;
import java.util.List;
import java.util.List;

public class NewPackage {

    public String prompt;
    public String desc;
    public int type;
    public String share_money;
    public String money;
    public NewPackageButton withdraw_button;
    public String title;
    public List<NewPackageDats> data;

}
