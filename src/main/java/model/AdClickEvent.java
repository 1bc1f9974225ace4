package model;

/**
 * One tap on an ad or promo tile: the link it opens, how to open it ("app" for the store app, any
 * other type for the browser) and the image it shows.
 */
public class AdClickEvent {
    public String type;
    public String openLink;
    public String image;
}
