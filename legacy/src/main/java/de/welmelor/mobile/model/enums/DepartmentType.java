/*
 * Numeric department codes; fromInt maps 0 and 1 to their constants and every other number to
 * DEPARTMENT_TYPE_UNKNOWN, whose own value is 99.
 */
package de.welmelor.mobile.model.enums;

public enum DepartmentType
{
    DEPARTMENT_TYPE_HOMEPAGE(0),
    DEPARTMENT_TYPE_RESSORT(1),

    DEPARTMENT_TYPE_UNKNOWN(99);

    int departmentType;

    DepartmentType(int value)
    {
        this.departmentType = value;
    }


    /**
     * Returns the same fixed key on every call, independent of any constant.
     */
    public static String getKey() {
        return "DepartmentType";
    }

    public int getValue() {
        return this.departmentType;
    }

    /**
     * fromInt(99) also reaches the default branch and gives UNKNOWN, so UNKNOWN round-trips
     * through getValue and fromInt.
     */
    public static DepartmentType fromInt(int val)
    {
        switch (val) {

            case 0:
                return DEPARTMENT_TYPE_HOMEPAGE;
            case 1:
                return DEPARTMENT_TYPE_RESSORT;
            default:
                return DEPARTMENT_TYPE_UNKNOWN;
        }
    }
}
