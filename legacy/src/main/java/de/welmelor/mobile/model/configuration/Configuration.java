/*
 * Plain holder of the mobile app configuration, with a getter and setter for each field and no
 * other logic. Fields without an initializer read as null until set, while nativeOfferpage and
 * maxHomepageAgeInSeconds have defaults.
 */
package de.welmelor.mobile.model.configuration;

import java.util.List;

/**
 * Contains the mobile app configuration.
 */

public class Configuration {

    /**
     * Each list getter returns the stored reference itself, so a caller that changes the returned
     * list changes the configuration.
     */
    private List<String> dpa;
    private List<String> externalHosts;
    private List<String> externalSystems;
    private List<Navigation> navigation;
    /**
     * Boxed Integer, so unlike the primitive fields it can be null when no value was set.
     */
    private Integer newsScannerCacheDuration;
    private List<String> sz;
    private Swoosh swoosh;
    /**
     * False unless a setter or the filling code sets it.
     */
    private boolean nativeOfferpage = false;
    private List<HighlightMapping> highlightMappings;
    /**
     * The default of 43200 equals 12 × 3600 seconds; it stays in effect until
     * setMaxHomepageAgeInSeconds replaces it.
     */
    private int maxHomepageAgeInSeconds = 43200; // 12 hours in seconds

    public List<String> getDpa() {
        return dpa;
    }

    public void setDpa(List<String> dpa) {
        this.dpa = dpa;
    }

    public List<String> getExternalHosts() {
        return externalHosts;
    }

    public void setExternalHosts(List<String> externalHosts) {
        this.externalHosts = externalHosts;
    }

    public List<String> getExternalSystems() {
        return externalSystems;
    }

    public void setExternalSystems(List<String> externalSystems) {
        this.externalSystems = externalSystems;
    }

    public List<Navigation> getNavigation() {
        return navigation;
    }

    public void setNavigation(List<Navigation> navigation) {
        this.navigation = navigation;
    }

    public Integer getNewsScannerCacheDuration() {
        return newsScannerCacheDuration;
    }

    public void setNewsScannerCacheDuration(Integer newsScannerCacheDuration) {
        this.newsScannerCacheDuration = newsScannerCacheDuration;
    }

    public List<String> getSz() {
        return sz;
    }

    public void setSz(List<String> sz) {
        this.sz = sz;
    }

    public Swoosh getSwoosh() {
        return swoosh;
    }

    public void setSwoosh(Swoosh swoosh) {
        this.swoosh = swoosh;
    }

    public boolean isNativeOfferpage() {
        return nativeOfferpage;
    }

    public void setNativeOfferpage(boolean nativeOfferpage) {
        this.nativeOfferpage = nativeOfferpage;
    }

    public List<HighlightMapping> getHighlightMappings() {
        return this.highlightMappings;
    }

    public void setHighlightMappings(List<HighlightMapping> highlightMappings) {
        this.highlightMappings = highlightMappings;
    }

    public int getMaxHomepageAgeInSeconds() {
        return maxHomepageAgeInSeconds;
    }

    public void setMaxHomepageAgeInSeconds(int maxHomepageAgeInSeconds) {
        this.maxHomepageAgeInSeconds = maxHomepageAgeInSeconds;
    }

}
