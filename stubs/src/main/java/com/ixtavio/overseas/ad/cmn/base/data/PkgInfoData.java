// Stands in for the overseas ads SDK's package name and version of the host app.
package com.ixtavio.overseas.ad.cmn.base.data;

public class PkgInfoData {
    private String pkgName;
    private int verCode;
    private String verName;

    public String getPkgName() {
        return pkgName;
    }

    public void setPkgName(String pkgName) {
        this.pkgName = pkgName;
    }

    public int getVerCode() {
        return verCode;
    }

    public void setVerCode(int verCode) {
        this.verCode = verCode;
    }

    public String getVerName() {
        return verName;
    }

    public void setVerName(String verName) {
        this.verName = verName;
    }
}
