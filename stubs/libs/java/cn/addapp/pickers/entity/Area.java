// Replacement of cn.addapp.pickers entity Area, written from the app's callers.
package cn.addapp.pickers.entity;

/** A region as in the address data: {"areaId":"510107","areaName":"武侯区"}. */
public class Area {
    private String areaName;

    public String getAreaName() {
        return areaName;
    }

    @Override
    public String toString() {
        return areaName;
    }
}
