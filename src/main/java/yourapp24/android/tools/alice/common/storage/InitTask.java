/*
 * Background start-up that builds the value lists the command grammar matches against. Language
 * names for each config come first, then contacts with aliases, saved locations and installed
 * apps. After the apps it sets ready and posts InitStepOne to the handler, which runs a request
 * parked by startTask. Media and images are loaded after that, each setting its ready flag and
 * posting InitStepTwo or InitStepThree for its callback. Any throwable ends the run in onError,
 * and flags set before the failure stay set.
 */
package yourapp24.android.tools.alice.common.storage;

import android.util.Log;

import yourapp24.aiml.CommandXmlLoader;
import yourapp24.aiml.PatternValue;
import yourapp24.aiml.ValueList;
import yourapp24.aiml.Variable;
import yourapp24.android.system.AppEntry;
import yourapp24.android.system.AppEntryList;
import yourapp24.android.system.mediaplayer.AudioItem;
import yourapp24.android.system.mediaplayer.MediaItem;
import yourapp24.android.system.mediaplayer.MediaList;
import yourapp24.android.system.mediaplayer.PlaylistItem;
import yourapp24.android.system.mediaplayer.VideoItem;
import yourapp24.model.alias.ConfigRecord;
import yourapp24.model.alias.ContactList;
import yourapp24.geo.Translator;

final class InitTask implements Runnable
{
    final AliceContext context;

    InitTask(AliceContext aliceContext)
    {
        this.context = aliceContext;
    }

    public final void run()
    {
        try
        {
            for(int i = 0; i < AliceContext.languages.length; i++)
            {
                // There is no null check here, so each language config must define %LANG_FROM%; a
                // missing one throws and ends the run in onError. %LANG_TO% is optional.
                Variable vLangFrom = ((CommandXmlLoader)context.configs.get(AliceContext.languages[i])).variables.findByName("%LANG_FROM%");
                vLangFrom.setChildNames(Translator.getLanguageNames(AliceContext.languages[i]));
                Variable vLangTo = ((CommandXmlLoader)context.configs.get(AliceContext.languages[i])).variables.findByName("%LANG_TO%");
                if(vLangTo != null) vLangTo.setChildNames(Translator.getLanguageNames(AliceContext.languages[i]));
            }

            //
            // Contacts
            //
            ValueList valueList = new ValueList();
            ContactList contacts = context.contacts.getAllContacts();
            for(int i = 0; i < contacts.size(); i++)
            {
                ConfigRecord contactEntry = (ConfigRecord)contacts.get(i);
                PatternValue patternValue = new PatternValue();
                // Each contact becomes a pattern value, with its key as the id and its description
                // as the matchable text.
                patternValue.valueId = contactEntry.key;
                patternValue.text = contactEntry.description;
                valueList.add(patternValue);
            }
            context.setCallback("%NAME%", valueList);
            Log.d("AliceContextAndroid", "Contacts initialized");

            //
            // Alias
            //
            ContactList aliasList = context.nicknames.getAll();
            for(int i = 0; i < aliasList.size(); i++)
            {
                ConfigRecord ae = (ConfigRecord)aliasList.get(i);
                PatternValue patternValue = new PatternValue();
                patternValue.valueId = ae.key;
                patternValue.text = ae.description;
                valueList.add(patternValue);
            }
            Log.d("AliceContextAndroid", "Alisases initialized");

            //
            // Location
            //
            if(context.locations != null)
            {
                // Locations are skipped when there is no location store or the query returns null.
                LocationEntryList locationList = context.locations.queryLocations();
                if(locationList != null) context.setCallback("%LOCATION%", locationList.getValues());
            }
            Log.d("AliceContextAndroid", "Locations initialized");

            //
            // Apps
            //
            context.apps.loadApps();
            // A new list is made so that app names do not mix into the contact list.
            valueList = new ValueList();
            AppEntryList appList = context.apps.entries;
            for(int i = 0; i < appList.size(); i++)
            {
                AppEntry appEntry = (AppEntry)appList.get(i);
                PatternValue patternValue = new PatternValue();
                patternValue.valueId = appEntry.label;
                patternValue.text = appEntry.appName;
                valueList.add(patternValue);
            }
            context.setCallback("%APP_NAME%", valueList);
            Log.d("AliceContextAndroid", "Apps initialized");

            //
            // First stage finished
            //
            context.ready = true;
            // InitStepOne is posted only if something is waiting for it.
            if(context.pendingCallback != null || context.pendingTask != null) context.handler.post(new InitStepOne(this));

            //
            // Media Items
            //
            ValueList mediaFiles = new ValueList();
            ValueList mediaArtists = new ValueList();
            ValueList mediaTitles = new ValueList();
            // The media library is loaded only if it is still empty, so items loaded earlier are
            // reused.
            if(context.mediaLibrary.getItems() == null
                    || context.mediaLibrary.getItems().size() == 0)
            {
                context.mediaLibrary.loadMedia(6);
            }
            MediaList mediaItems = context.mediaLibrary.getItems();
            for(int i = 0; i < mediaItems.size(); i++)
            {
                MediaItem mediaItem = (MediaItem)mediaItems.get(i);
                // Example: an audio item with id 42 and no artist adds its path to the file list,
                // "" to the artist list and its title to the title list, all under id 42. A
                // playlist adds only its title and a video only its path; null items and other
                // types are skipped.
                if(mediaItem != null && mediaItem.isAudio())
                {
                    AudioItem audioItem = ((AudioItem)mediaItem);
                    PatternValue patternValue = new PatternValue();
                    patternValue.valueId = audioItem.id;
                    patternValue.text = audioItem.path;
                    mediaFiles.add(patternValue);

                    PatternValue artistValue = new PatternValue();
                    artistValue.valueId = audioItem.id;
                    artistValue.text = audioItem.artist != null ? audioItem.artist : "";
                    mediaArtists.add(artistValue);

                    PatternValue titleValue = new PatternValue();
                    titleValue.valueId = audioItem.id;
                    titleValue.text = audioItem.title != null ? audioItem.title : "";
                    mediaTitles.add(titleValue);
                }
                else if(mediaItem != null && mediaItem.isPlaylist())
                {
                    PlaylistItem playlistItem = ((PlaylistItem)mediaItem);
                    PatternValue patternValue = new PatternValue();
                    patternValue.valueId = playlistItem.id;
                    patternValue.text = playlistItem.title;
                    mediaTitles.add(patternValue);
                }
                else if(mediaItem != null && mediaItem.isVideo())
                {
                    VideoItem videoItem = ((VideoItem)mediaItem);
                    PatternValue patternValue = new PatternValue();
                    patternValue.valueId = videoItem.id;
                    patternValue.text = videoItem.path;
                    mediaFiles.add(patternValue);
                }
            }
            context.setCallback("%MEDIA_FILE%", mediaFiles);
            context.setCallback("%MEDIA_ARTIST%", mediaArtists);
            context.setCallback("%MEDIA_TITLE%", mediaTitles);

            // Images are loaded only if the store is empty; no value lists are built from them.
            if(context.imageStore.getItems() == null
                    || context.imageStore.getItems().size() == 0)
            {
                context.imageStore.loadMedia(1);
            }

            Log.d("AliceContextAndroid", "Images initialized");
            // Each flag is set before its callback is checked and posted, so a callback registered
            // after the check can see the flag as ready.
            context.imagesReady = true;
            if(context.imagesReadyCallback != null) context.handler.post(new InitStepTwo(this));
            Log.d("AliceContextAndroid", "Media initialized");
            context.mediaReady = true;
            if(context.mediaReadyCallback != null) context.handler.post(new InitStepThree(this));
        }
        catch(Throwable t)
        {
            // In ActivityContext this shows the error screen on the UI thread, with this text as
            // the extra report message.
            context.onError(t, "Info       : Init-Process");
        }
        return;
    }
}
