// Stands in for the brand-ad SDK's material-list loader interface.
package com.ixtavio.acs.base.core.apiimpl;

public interface IAdListLoader {

    void pullMaterialList();
}
