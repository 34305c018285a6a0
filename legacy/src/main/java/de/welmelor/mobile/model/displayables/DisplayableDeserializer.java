/*
 * Gson deserializer that turns a page JSON object into a Page. The "meta" member is passed to Gson
 * as Meta. Each element of the "displayables" array is dispatched on its "kind" string to the
 * matching Displayable subclass and appended in array order. Elements whose kind has no case are
 * logged and dropped, so the page can hold fewer displayables than the JSON array. The returned
 * page's validUntil and header object are not touched here.
 */
package de.welmelor.mobile.model.displayables;

import android.util.Log;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import de.welmelor.mobile.model.Meta;
import de.welmelor.mobile.model.Page;
import de.welmelor.mobile.model.displayables.ad.Ad;
import de.welmelor.mobile.model.displayables.banderoles.PageBanderole;
import de.welmelor.mobile.model.displayables.banderoles.SwipeBanderole;
import de.welmelor.mobile.model.displayables.gallery.Gallery;
import de.welmelor.mobile.model.displayables.interactive_editorial.InteractiveEditorial;
import de.welmelor.mobile.model.displayables.teaser.Teaser;
import de.welmelor.mobile.model.displayables.teaser.TimeTeaser;
import de.welmelor.mobile.model.enums.DisplayableKind;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class DisplayableDeserializer implements JsonDeserializer<Page> {

    @Override
    public Page deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        Page page = new Page();
        // The root is cast to JsonObject, so a JSON array or primitive at the root throws
        // ClassCastException.
        page.setMeta(context.deserialize(((JsonObject) json).getAsJsonObject("meta"), Meta.class));

        List<Displayable> displayableList = new ArrayList<>();

        for (JsonElement element : ((JsonObject) json).getAsJsonArray("displayables")) {
            JsonObject jsonObject = element.getAsJsonObject();
            // Each element must be a JSON object with a "kind" value readable as a string; that
            // value alone selects the target class.
            String kind = jsonObject.get("kind").getAsString();

            // Any kind value that no case below matches ends in the default branch.
            DisplayableKind displayableKind = DisplayableKind.fromString(kind);
            switch (displayableKind) {
                case DISPLAYABLE_KIND_AD:
                    // context.deserialize applies whatever Gson mapping is in effect for the
                    // chosen class, so the subclass reads its fields, and the inherited kind, from
                    // the same element.
                    displayableList.add(context.deserialize(element, Ad.class));
                    break;
                case DISPLAYABLE_KIND_GALLERY:
                    displayableList.add(context.deserialize(element, Gallery.class));
                    break;
                case DISPLAYABLE_KIND_HEADER:
                    displayableList.add(context.deserialize(element, Header.class));
                    break;
                case DISPLAYABLE_KIND_HTML_CONTENT:
                    displayableList.add(context.deserialize(element, HtmlContent.class));
                    break;
                case DISPLAYABLE_KIND_HTML_INCLUDE:
                    displayableList.add(context.deserialize(element, HtmlInclude.class));
                    break;
                case DISPLAYABLE_KIND_IMAGE_URL:
                    // The image URL kind maps to Image; LocalImage has its own kind further down.
                    displayableList.add(context.deserialize(element, Image.class));
                    break;
                case DISPLAYABLE_KIND_INTERACTIVE_EDITORIAL:
                    displayableList.add(context.deserialize(element, InteractiveEditorial.class));
                    break;
                case DISPLAYABLE_KIND_OFFERPAGE:
                    displayableList.add(context.deserialize(element, Offerpage.class));
                    break;
                case DISPLAYABLE_KIND_SAVEDTEASER:
                    displayableList.add(context.deserialize(element, SavedTeaser.class));
                    break;
                case DISPLAYABLE_KIND_SEARCHTEASER:
                    displayableList.add(context.deserialize(element, SearchTeaser.class));
                    break;
                case DISPLAYABLE_KIND_TEASER:
                    displayableList.add(context.deserialize(element, Teaser.class));
                    break;
                case DISPLAYABLE_KIND_SWIPE_BANDEROLE:
                    displayableList.add(context.deserialize(element, SwipeBanderole.class));
                    break;
                case DISPLAYABLE_KIND_THREE_PAGE_BANDEROLE:
                    // The three-page banderole kind maps to PageBanderole.
                    displayableList.add(context.deserialize(element, PageBanderole.class));
                    break;
                case DISPLAYABLE_KIND_TIMETEASER:
                    displayableList.add(context.deserialize(element, TimeTeaser.class));
                    break;
                case DISPLAYABLE_KIND_LOCAL_IMAGE:
                    displayableList.add(context.deserialize(element, LocalImage.class));
                    break;
                case DISPLAYABLE_KIND_TEXT:
                    displayableList.add(context.deserialize(element, Text.class));
                    break;
                case DISPLAYABLE_KIND_BUTTON:
                    displayableList.add(context.deserialize(element, ButtonDisplayable.class));
                    break;
                default:
                    // The element is dropped after the error log, tagged with this class's name,
                    // and the loop continues with the next element.
                    Log.e(this.getClass().getName(), "Could not deserialize: " + kind);
            }
        }

        // The list is set even when it is empty, so a page with no recognised displayables still
        // gets a non-null list.
        page.setDisplayables(displayableList);
        return page;
    }
}
