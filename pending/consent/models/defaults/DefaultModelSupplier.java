/*
 * Produces default values, enum lookups and initial states on demand, one kind per instance,
 * chosen by the classId passed in. The instance holds no other state and invoke() takes no
 * arguments, so each call re-runs the selected static factory. Whether a call returns a fresh
 * object or a shared one is up to that factory. There are thirty outcomes: indexes 0 to 28 and the
 * default.
 */
package consent.models.defaults;

import audioplayer.ui.AudioExpandedPlayerBottomBarKt;

import audioplayer.ui.AudioExpandedPlayerTopBarKt;

import belvonex.DevSettingsScreenKt;

import network.NetworkClientFactory;

import app.ui.compose.OneDialogKt;

import app.ui.compose.ProgressIndicatorOverlayKt;

import app.ui.extensions.SideEffectsKt;

import app.theme.OneThemeKt;

import state.StateDefaults;

import playback.PlaybackSpeed;

import model.ModelDefaults;
import model.ModelFactory;
import model.ModelProvider;

import content.ContentDefaults;

import So.n_2;

import auto.media.AutoMediaModuleImpl;

import de.fenvatec.szapp.news.savedarticles.impl.data.source.impl.model.DbBookmarkJson;

import com.sourcepoint.mobile_core.models.SPCampaignEnv;
import com.sourcepoint.mobile_core.models.SPCampaignType;
import com.sourcepoint.mobile_core.models.consents.CCPAConsent;
import com.sourcepoint.mobile_core.network.requests.IncludeData;
import com.sourcepoint.mobile_core.network.responses.MessagesResponse;

public final class DefaultModelSupplier implements Wm.a_2 {
   // Selects which supplier this instance dispatches to.
   public final int classId;

   /**
    * There is no range check: any int is stored, and values other than 0 to 28 all reach the n_2.c
    * branch.
    */
   public DefaultModelSupplier(int classId) {
      this.classId = classId;
   }

   @Override
   public final Object invoke() {
      switch (this.classId) {
         case 0:
            // Indexes 0 to 5 each call a static a() on a different consent-library model type, so
            // the same method name yields six unrelated results.
            return SPCampaignEnv.a();
         case 1:
            return SPCampaignType.a();
         case 2:
            return CCPAConsent.CCPAConsentStatus.a();
         case 3:
            return IncludeData.MspaBinaryFlag.a();
         case 4:
            return IncludeData.MspaTernaryFlag.a();
         case 5:
            return MessagesResponse.Campaign.a();
         case 6:
            return AudioExpandedPlayerBottomBarKt.initialState();
         case 7:
            return AudioExpandedPlayerTopBarKt.initialState();
         case 8:
            return DevSettingsScreenKt.initialState();
         case 9:
            return NetworkClientFactory.createDefault();
         case 10:
            return OneDialogKt.initialState();
         case 11:
            return ProgressIndicatorOverlayKt.initialState();
         case 12:
            return SideEffectsKt.initialState();
         case 13:
            return ContentDefaults.create();
         case 14:
            return AutoMediaModuleImpl.createDefault();
         case 15:
            // 15 to 20 fetch six theme defaults from OneThemeKt, colors through elevations, one
            // per index.
            return OneThemeKt.defaultColors();
         case 16:
            return OneThemeKt.defaultTypography();
         case 17:
            return OneThemeKt.defaultShapes();
         case 18:
            return OneThemeKt.defaultSpacing();
         case 19:
            return OneThemeKt.defaultDimensions();
         case 20:
            return OneThemeKt.defaultElevations();
         case 21:
            return DbBookmarkJson.createDefault();
         case 22:
            return StateDefaults.create();
         case 23:
            // 23 and 24 both come from PlaybackSpeed, the first from createEntries and the second
            // from createDefault, so neighbouring indexes give different kinds of value.
            return PlaybackSpeed.createEntries();
         case 24:
            return PlaybackSpeed.createDefault();
         case 25:
            return ModelDefaults.create();
         case 26:
            return ModelFactory.create();
         case 27:
            return ModelProvider.create();
         case 28:
            // 28 and the default both call n_2: b for 28 and c for every other index.
            return n_2.b();
         default:
            return n_2.c();
      }
   }
}
