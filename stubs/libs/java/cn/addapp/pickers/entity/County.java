// Replacement of cn.addapp.pickers entity County, written from the app's callers.
package cn.addapp.pickers.entity;

public class County extends Area {
}
