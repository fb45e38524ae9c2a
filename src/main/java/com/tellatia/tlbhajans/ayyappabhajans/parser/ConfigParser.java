/*
 * Builds the song catalogue from two bundled raw text files, one English and one Telugu, read line
 * by line in step. Each three-line block becomes two parallel Song objects. Both take their audio
 * flag and raw audio resource from the English name, which is normalised and matched in two
 * hand-kept switch tables. The English list is returned. The Telugu list is stored in
 * LocalProperties as a side effect, so callers must run this before reading Telugu songs from
 * there.
 */
package com.tellatia.tlbhajans.ayyappabhajans.parser;

import android.content.Context;
import android.util.Log;

import com.tellatia.tlbhajans.ayyappabhajans.R;
import com.tellatia.tlbhajans.ayyappabhajans.models.Song;
import com.tellatia.tlbhajans.ayyappabhajans.persistence.LocalProperties;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;

public class ConfigParser {

    /**
     * Reading is driven by the English file alone. The Telugu reader is advanced once per English
     * line, so matching songs must sit on the same line numbers in both files. If the Telugu file
     * is shorter, teluguLine becomes null and is set as it is.
     */
    public static ArrayList<Song> readSongDetailsFromFile(Context context) {
        InputStream englishStream;
        InputStream teluguStream;
        englishStream = context.getResources().openRawResource(R.raw.englishsongs);
        teluguStream =  context.getResources().openRawResource(R.raw.telugu_songs);
        ArrayList<Song> songs= new ArrayList<>();
        ArrayList<Song> teluguSongs = new ArrayList<>();
        Song song = new Song();
        Song teluguSong = new Song();
        String englishLine,teluguLine;
        // Each song takes three lines: name, artist, separator
        int i = 0;
        // Both readers, and with them both streams, are closed when reading ends or fails.
        try (BufferedReader englishReader = new BufferedReader(
                new InputStreamReader(englishStream));
             BufferedReader teluguReader = new BufferedReader(
                new InputStreamReader(teluguStream))) {
            while ((englishLine = englishReader.readLine()) != null) {
            teluguLine = teluguReader.readLine();
              // The English name is also stored as the cover photo of both songs. hasAudio and
              // getAudioResourceId use that cover photo as their lookup key, so the Telugu song
              // ends up with the same audio as its English twin.
              if(i==0) {
                  song.setName(englishLine);
                  teluguSong.setName(teluguLine);
                  teluguSong.setSongNameInEnglish(englishLine);
                  song.setCoverPhoto(englishLine);
                  song.setSongNameInEnglish(englishLine);
                  teluguSong.setCoverPhoto(englishLine);
              }
              else if (i==1){
                  song.setArtistName(englishLine);
                  teluguSong.setArtistName(teluguLine);
              }
              else {
                  // The id is the song's index in its list at the moment it is added. It is set
                  // before the emptiness check, but a skipped block does not grow the list, so no
                  // id is used up. For example, if the second block has an empty English name, the
                  // third block gets id 1.
                  song.setSongId(songs.size());
                  teluguSong.setSongId(teluguSongs.size());

                  // Only the English name decides whether the block is kept. The Telugu song is
                  // added or dropped together with it, which keeps the two lists the same length
                  // and their ids aligned.
                  if(!song.getName().equals("")){
                      boolean hasAudio = hasAudio(song);
                      song.setHasAudio(hasAudio);
                      song.setSongAudioResourceId(getAudioResourceId(song));
                      songs.add(song);
                      // The lookup passes the English song, not teluguSong. Both hold the same
                      // cover photo, so the result is identical.
                      teluguSong.setSongAudioResourceId(getAudioResourceId(song));
                      teluguSong.setHasAudio(hasAudio);
                      teluguSongs.add(teluguSong);
                  }
                  // Fresh objects are needed here, because the added songs are held by reference
                  // in the lists. If a trailing block is not closed by a separator line, it is
                  // never added.
                  song = new Song();
                  teluguSong = new Song();
                  // Setting -1 here makes the i++ below bring the counter back to 0, so the next
                  // line starts a new block.
                  i=-1;
              }
              i++;
        }
        } catch (IOException e) {
            // If reading fails, a debug line is logged and the songs collected so far are kept and
            // still returned.
            Log.d("jbb","dfdf");
        }
        // The Telugu list can only be reached through this store. This method returns only the
        // English list.
        LocalProperties.getInstance(context).setTeluguSongs(teluguSongs);
        return songs;
    }

    /**
     * The key is the cover photo, lowercased, trimmed and with all whitespace removed. For
     * example, "Ayyappa Swaamiki" becomes "ayyappaswaamiki", which returns true. A null cover
     * photo throws a NullPointerException.
     */
    public static boolean hasAudio(Song song) {
        String songName = song.getCoverPhoto().toLowerCase().trim().replaceAll("\\s+", "");
        switch (songName){
            case "lingastakam":
            case "harivarasanam":
            case "digudigudigunaga":
            case "aigirinandini":
            case "aadhisesha":
            case "uyyaalalugutunnaadu":
            case "bhagavansaranam":
            case "ennenodeepalu":
            case "mallipoolapalaki":
            case "manoharam":
            case "modakondamma":
            case "pallikattu":
            case "santasambu":
            case "mangalaharathi":
            case "raavaayyappaswammi":
            case "saranughosha":
            case "vealvealvealayya":
            case "challandibantipuvvulu":
            case "irimelivamanadu":
            case "rajarajapandhalaraja":
            case "devudochinaduro":
            case "gallugallugajjala":
            case "akkadavunnaadayyappa":
            case "ambaparameswari":
            case "chinnikaavadi":
            case "mattithisava":
            case "metlapaata":
            case "omomayyappa":
            case "umamaheswara":
            case "ayyappanamashkaraslokam":
            case "jevithamlookasari":
            case "kondala":
            case "kousalyasupraja":
            case "neelakantathanaya":
            case "ayyappaswaamiki":
            case "ayyadarsanam":
            case "irumudikattu":
            case "kanivinierugani":
            case "karthikamasamulo":
            case "maaladaaranam":
            case "pachapachani":
            case "ayyaayyaayyappa":
            case "aatagadharaashiva":
            case "bujjibujjiganapayya":
            case "shasthasannidhiloabhishekam":
            case "aaaidukondala":return true;
            // These names fall through to default and return false, the same as any name that is
            // not listed. If a name is added to the true group here, it also needs a case in
            // getAudioResourceId, or the song is flagged as having audio while its resource id is
            // -1.
            case "vandanalu":
            case "dimidimi":
            case "ganaesasaranam":
            case "naamambu":
            case "satyamjyothiga":
            case "vastunnaadostunnaadu":
            case "vruschigattil":
            case "sabarigirivasa":
            case "omshivashankara":
            case "jaihanuman":
            case "sasthasannidhilo":
            case "omomnamoadhisakthi":
            case "namoparvathipathi":
            case "lokhaveeram":
            case "sebharikondapei":
            default: return false;
        }
    }
    /**
     * This only passes the flag to the song. Passing a null Boolean is handed on unchanged.
     */
    public static void setSongAudio(Song song, Boolean hasAudio){
        song.setHasAudio(hasAudio);
    }
    /**
     * Normalises the cover photo the same way hasAudio does and maps the result to a raw audio
     * resource id. It returns -1 when there is no track. The keys that give a real id match the
     * keys for which hasAudio returns true. Some resource names differ from their keys, for
     * example "gallugallugajjala" maps to gallu_gallu.
     */
    public static int getAudioResourceId (Song song){

        String songName = song.getCoverPhoto().toLowerCase().trim().replaceAll("\\s+", "");

        switch (songName){
            case "lingastakam": return R.raw.lingastakam_song;
            case "harivarasanam": return R.raw.harivarasanam_song;
            case "digudigudigunaga": return R.raw.digudigudigunaga_song;
            case "aigirinandini": return R.raw.aigirinandini_song;
            case "aadhisesha": return R.raw.aadhisesha_song;
            case "uyyaalalugutunnaadu": return R.raw.uyyaalalugutunnaadu_song;
            case "bhagavansaranam": return R.raw.bhagavansaranam_song;
            case "ennenodeepalu": return R.raw.ennenodeepalu;
            case "mallipoolapalaki": return R.raw.mallipoolapalaki_song;
            case "manoharam": return R.raw.manoharam_song;
            case "modakondamma": return R.raw.modakondamma_song;
            case "pallikattu": return R.raw.pallikattu_song;
            case "santasambu": return R.raw.santasambu_song;
            case "mangalaharathi": return R.raw.mangalaharathi;
            case "raavaayyappaswammi": return R.raw.raavaayyappaswammi;
            case "saranughosha": return R.raw.saranughosha;
            case "vealvealvealayya": return R.raw.vealvealvealayya;
            case "challandibantipuvvulu": return R.raw.chalandibanthipuvullu;
            case "irimelivamanadu": return R.raw.erumelivanarudu;
            case "rajarajapandhalaraja": return R.raw.rajarajapandalaraja;
            case "devudochinaduro": return R.raw.devuduvachinaduro;
            case "gallugallugajjala": return R.raw.gallu_gallu;
            case "akkadavunnaadayyappa": return R.raw.akkadavunnaadayyappa;
            case "ambaparameswari": return R.raw.ambaparameswari;
            case "chinnikaavadi": return R.raw.chinnikaavadi;
            case "mattithisava": return R.raw.mattithisava;
            case "metlapaata": return R.raw.metlapaata;
            case "omomayyappa": return R.raw.omomayyappa;
            case "umamaheswara": return R.raw.umamaheswara;
            case "ayyappanamashkaraslokam": return R.raw.ayyappanamashkaraslokam;
            case "jevithamlookasari": return R.raw.jevithamlookasari;
            case "kondala": return R.raw.kondala;
            case "kousalyasupraja": return R.raw.kousalyasupraja;
            case "neelakantathanaya": return R.raw.neelakantathanaya;
            case "ayyappaswaamiki": return R.raw.ayyappaswaamiki;
            case "ayyadarsanam": return R.raw.ayyadarsanam;
            case "irumudikattu": return R.raw.irumudikattu;
            case "kanivinierugani": return R.raw.kanivinierugani;
            case "karthikamasamulo": return R.raw.karthikamasamulo;
            case "maaladaaranam": return R.raw.maaladaaranam;
            case "pachapachani": return R.raw.pachapachani;
            case "ayyaayyaayyappa": return R.raw.ayyaayyaayyappa_song;
            case "aatagadharaashiva": return R.raw.aatagadarashiva_song;
            case "bujjibujjiganapayya": return R.raw.bujjibujjiganapayya_song;
            case "shasthasannidhiloabhishekam": return R.raw.shasthasannidhiloabhishekam_song;
            case "aaaidukondala": return R.raw.aaaidukondala_song;
            // These names and any unlisted name fall through to -1, meaning there is no audio
            // resource.
            case "vandanalu":
            case "dimidimi":
                case "ganaesasaranam":
                    case "naamambu":
                        case "satyamjyothiga":
                            case "vastunnaadostunnaadu":
                                case "vruschigattil":
                                    case "sabarigirivasa":
                                        case "omshivashankara":
                                            case "jaihanuman":
                                                case "sasthasannidhilo":
                                                    case "omomnamoadhisakthi":
                                                        case "namoparvathipathi":
                                                            case "lokhaveeram":
                                                                case "sebharikondapei":
            default: return -1;
        }
    }

    }
