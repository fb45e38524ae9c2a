/*
 * Resolves a string cover identifier to a drawable from the app's resources, for use as an item's
 * cover artwork. A single static method switches on the exact identifier, loads the matching
 * drawable through the supplied Context and returns it. No state is kept between calls, so each
 * call loads a new Drawable. Identifiers that no case lists, and the "navaapata" key, yield null,
 * so callers must be ready to show no image or a fallback.
 */
package com.tellatia.tlbhajans.ayyappabhajans.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.tellatia.tlbhajans.ayyappabhajans.R;

/**
 * Holds only static members, so nothing needs to be created or set up before getCoverImage is
 * called.
 */
public class ImageUtils {
    /**
     * Matching is exact and case-sensitive: "jaihanuman" returns the jaihanuman drawable, but
     * "JaiHanuman" or " jaihanuman" finds no case and returns null. A null coverId makes the
     * String switch throw NullPointerException before any case is tried. The Context is only used
     * to reach its Resources, so an Activity or the application context both work.
     */
    public static Drawable getCoverImage(Context context, String coverId) {
        // Stays null unless a case assigns it, which is how unmatched identifiers end up returning
        // null.
        Drawable coverImage = null;

        // Each case key matches the name of the drawable it loads, except "lingastakam". Adding a
        // cover means adding the drawable resource and a case with its key here. Keys must be
        // unique, because Java rejects duplicate case labels in one switch.
        switch (coverId) {
            // Every case ends with break. Dropping one would let control fall into the next case
            // and overwrite the result, so "ayyappaswaamiki" would come back as the ayyadarsanam
            // image.
            case "ayyappaswaamiki":
                coverImage = context.getResources().getDrawable(R.drawable.ayyappaswaamiki);
                break;
            case "ayyadarsanam":
                coverImage = context.getResources().getDrawable(R.drawable.ayyadarsanam);
                break;
            case "irumudikattu":
                coverImage = context.getResources().getDrawable(R.drawable.irumudikattu);
                break;
            case "kanivinierugani":
                coverImage = context.getResources().getDrawable(R.drawable.kanivinierugani);
                break;
            case "karthikamasamulo":
                coverImage = context.getResources().getDrawable(R.drawable.karthikamasamulo);
                break;
            case "maaladaaranam":
                coverImage = context.getResources().getDrawable(R.drawable.maaladaaranam);
                break;
            case "sebharikondapei":
                coverImage = context.getResources().getDrawable(R.drawable.sebharikondapei);
                break;
            case "pachapachani":
                coverImage = context.getResources().getDrawable(R.drawable.pachapachani);
                break;
            case "ayyaayyaayyappa":
                coverImage = context.getResources().getDrawable(R.drawable.ayyaayyaayyappa);
                break;
            case "aatagadharaashiva":
                coverImage = context.getResources().getDrawable(R.drawable.aatagadharaashiva);
                break;
            case "bujjibujjiganapayya":
                coverImage = context.getResources().getDrawable(R.drawable.bujjibujjiganapayya);
                break;
            case "shasthasannidhiloabhishekam":
                coverImage = context.getResources().getDrawable(R.drawable.shasthasannidhiloabhishekam);
                break;
            case "aaaidukondala":
                coverImage = context.getResources().getDrawable(R.drawable.aaaidukondala);
                break;
            case "neelakantathanaya":
                coverImage = context.getResources().getDrawable(R.drawable.neelakantathanaya);
                break;
            case "vandanalu":
                coverImage = context.getResources().getDrawable(R.drawable.vandanalu);
                break;
            case "challandibantipuvvulu":
                coverImage = context.getResources().getDrawable(R.drawable.challandibantipuvvulu);
                break;
            case "devudochinaduro":
                coverImage = context.getResources().getDrawable(R.drawable.devudochinaduro);
                break;
            case "gallugallugajjala":
                coverImage = context.getResources().getDrawable(R.drawable.gallugallugajjala);
                break;
            case "irimelivamanadu":
                coverImage = context.getResources().getDrawable(R.drawable.irimelivamanadu);
                break;
            // Worked example: getCoverImage(ctx, "jaihanuman") passes over every earlier case,
            // assigns R.drawable.jaihanuman here, breaks out of the switch and returns that
            // drawable.
            case "jaihanuman":
                coverImage = context.getResources().getDrawable(R.drawable.jaihanuman);
                break;
            case "lokhaveeram":
                coverImage = context.getResources().getDrawable(R.drawable.lokhaveeram);
                break;
            case "namoparvathipathi":
                coverImage = context.getResources().getDrawable(R.drawable.namoparvathipathi);
                break;
            case "omomnamoadhisakthi":
                coverImage = context.getResources().getDrawable(R.drawable.omomnamoadhisakthi);
                break;
            case "omshivashankara":
                coverImage = context.getResources().getDrawable(R.drawable.omshivashankara);
                break;
            case "rajarajapandhalaraja":
                coverImage = context.getResources().getDrawable(R.drawable.rajarajapandhalaraja);
                break;
            case "sasthasannidhilo":
                coverImage = context.getResources().getDrawable(R.drawable.sasthasannidhilo);
                break;
            case "vruschigattil":
                coverImage = context.getResources().getDrawable(R.drawable.vruschigattil);
                break;
            case "akkadavunnaadayyappa":
                coverImage = context.getResources().getDrawable(R.drawable.akkadavunnaadayyappa);
                break;
            case "ambaparameswari":
                coverImage = context.getResources().getDrawable(R.drawable.ambaparameswari);
                break;
            case "chinnikaavadi":
                coverImage = context.getResources().getDrawable(R.drawable.chinnikaavadi);
                break;
            case "mattithisava":
                coverImage = context.getResources().getDrawable(R.drawable.mattithisava);
                break;
            case "metlapaata":
                coverImage = context.getResources().getDrawable(R.drawable.metlapaata);
                break;
            case "omomayyappa":
                coverImage = context.getResources().getDrawable(R.drawable.omomayyappa);
                break;
            case "umamaheswara":
                coverImage = context.getResources().getDrawable(R.drawable.umamaheswara);
                break;
            case "ayyappanamashkaraslokam":
                coverImage = context.getResources().getDrawable(R.drawable.ayyappanamashkaraslokam);
                break;
            case "jevithamlookasari":
                coverImage = context.getResources().getDrawable(R.drawable.jevithamlookasari);
                break;
            // "kondala" matches only that exact word. "aaaidukondala" above is a separate key,
            // because the switch compares whole strings, not substrings.
            case "kondala":
                coverImage = context.getResources().getDrawable(R.drawable.kondala);
                break;
            case "kousalyasupraja":
                coverImage = context.getResources().getDrawable(R.drawable.kousalyasupraja);
                break;
            case "sabarigirivasa":
                coverImage = context.getResources().getDrawable(R.drawable.sabarigirivasa);
                break;
            case "vastunnaadostunnaadu":
                coverImage = context.getResources().getDrawable(R.drawable.vastunnaadostunnaadu);
                break;
            case "vealvealvealayya":
                coverImage = context.getResources().getDrawable(R.drawable.vealvealvealayya);
                break;
            case "satyamjyothiga":
                coverImage = context.getResources().getDrawable(R.drawable.satyamjyothiga);
                break;
            case "saranughosha":
                coverImage = context.getResources().getDrawable(R.drawable.saranughosha);
                break;
            case "naamambu":
                coverImage = context.getResources().getDrawable(R.drawable.naamambu);
                break;
            case "raavaayyappaswammi":
                coverImage = context.getResources().getDrawable(R.drawable.raavaayyappaswammi);
                break;
            case "mangalaharathi":
                coverImage = context.getResources().getDrawable(R.drawable.mangalaharathi);
                break;
            case "ganaesasaranam":
                coverImage = context.getResources().getDrawable(R.drawable.ganaesasaranam);
                break;
            // Keys are matched as complete strings, so a near miss such as "ennenodeepalu " with a
            // trailing space falls through to default and returns null.
            case "ennenodeepalu":
                coverImage = context.getResources().getDrawable(R.drawable.ennenodeepalu);
                break;
            case "dimidimi":
                coverImage = context.getResources().getDrawable(R.drawable.dimidimi);
                break;
            case "santasambu":
                coverImage = context.getResources().getDrawable(R.drawable.santasambu);
                break;
            case "pallikattu":
                coverImage = context.getResources().getDrawable(R.drawable.pallikattu);
                break;
            case "modakondamma":
                coverImage = context.getResources().getDrawable(R.drawable.modakondamma);
                break;
            case "manoharam":
                coverImage = context.getResources().getDrawable(R.drawable.manoharam);
                break;
            case "mallipoolapalaki":
                coverImage = context.getResources().getDrawable(R.drawable.mallipoolapalaki);
                break;
            case "bhagavansaranam":
                coverImage = context.getResources().getDrawable(R.drawable.bhagavansaranam);
                break;
            case "uyyaalalugutunnaadu":
                coverImage = context.getResources().getDrawable(R.drawable.uyyaalalugutunnaadu);
                break;
            case "aadhisesha":
                coverImage = context.getResources().getDrawable(R.drawable.aadhisesha);
                break;
            case "aigirinandini":
                coverImage = context.getResources().getDrawable(R.drawable.aigirinandini);
                break;
            case "digudigudigunaga":
                coverImage = context.getResources().getDrawable(R.drawable.digudigudigunaga);
                break;
            case "harivarasanam":
                coverImage = context.getResources().getDrawable(R.drawable.harivarasanam);
                break;
            // The key and the resource differ here: "lingastakam" loads R.drawable.shiva. Renaming
            // either the key or the resource must keep this pairing in mind.
            case "lingastakam":
                coverImage = context.getResources().getDrawable(R.drawable.shiva);
                break;
            // "navaapata" has no body and falls through into default. It is listed explicitly, yet
            // it still returns null, the same as an unknown identifier.
            case "navaapata":
            // Unknown identifiers leave coverImage null rather than throwing an exception.
            default:
                break;
        }

        // Callers should check for null before using the result. Passing null to
        // ImageView.setImageDrawable simply clears the image.
        return coverImage;
    }


}
