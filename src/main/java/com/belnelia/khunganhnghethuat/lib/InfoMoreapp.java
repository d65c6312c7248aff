/*
 * Holds three strings, a name, an image URL and an app URL, as a plain mutable value that is
 * filled in by the constructor and read or replaced through getters and setters.
 */
package com.belnelia.khunganhnghethuat.lib;

public class InfoMoreapp {
    private String nameapp;
    private String urlimage;
    private String urlapp;



    public String getNameapp() {
        return nameapp;
    }

    public void setNameapp(String nameapp) {
        this.nameapp = nameapp;
    }

    public String getUrlimage() {
        return urlimage;
    }

    public void setUrlimage(String urlimage) {
        this.urlimage = urlimage;
    }

    public String getUrlapp() {
        return urlapp;
    }

    public void setUrlapp(String urlapp) {
        this.urlapp = urlapp;
    }

    /**
     * All three fields are set straight from the arguments, so null values are stored as they are.
     */
    public InfoMoreapp(String nameapp, String urlimage, String urlapp) {
        this.nameapp = nameapp;
        this.urlimage = urlimage;
        this.urlapp = urlapp;

    }

}
