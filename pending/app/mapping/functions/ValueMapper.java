/*
 * Applies one of thirty single-argument functions to a value, with the classId fixed at
 * construction choosing the function. The method e casts the value to that function's parameter
 * type and returns its result. The targets are unrelated: module definitions built from an Ep.a_2,
 * enter and exit specs, consent entry conversion, navigation options, player and developer-screen
 * callbacks, network client setup, and OneTextKt forwarders.
 */
package app.mapping.functions;

import mybrand.ui.MyBrandScreenKt;

import audioplayer.ui.AudioStickyPlayerKt;

import belvonex.DevSettingsScreenKt;

import app.ui.compose.OneTextKt;

import app.engine.NetworkConfig;

import app.compose.lambdas.RefreshButton;

import app.di.AppModule;

import app.di2.ServiceModule;

import app.json.adapters.DependencyModules;

import app.invoke.AppModules;

import app.injection.ViewModelModule;

import app.paywall.di.PaywallModules;

import author.AuthorModule;

import consent.gdpr.GdprConsentMappingsKt;

import app.navigation.convert.NavActionsKt;

import app.navigation7.EventInfo;

import Li.DevSettingsChipRowKt;

import Li.DevSettingsCopyFieldKt;

import network.NetworkClientSettings;

import network.NetworkClientFactory;

import routing.RouteOptions;

import Wm.l;

import Z3.G_2;

import b1.I_2;

import dn.d_2;

import java.util.Map;

import o1.r_2;

public final class ValueMapper implements l {
   // Selects which mapping this instance dispatches to.
   public final int classId;

   public ValueMapper(int classId) {
      this.classId = classId;
   }

   @Override
   public final Object e(Object value) {
      // Cases 0, 4, 5, 7, 8, 9, 10 and 11 all take an Ep.a_2, so the same value can be handed to
      // any of them; the index alone picks which module function runs.
      switch (this.classId) {
         case 0:
            return CoreModule.coreModule((Ep.a_2)value);
         case 1:
            return RefreshButton.enterSpec((r_2)value);
         case 2:
            return RefreshButton.exitSpec((r_2)value);
         case 3:
            return Ap.a_2.a((d_2)value);
         case 4:
            return AppModule.createModule((Ep.a_2)value);
         case 5:
            return ServiceModule.registerModule((Ep.a_2)value);
         case 6:
            // Expects a Map.Entry, such as one taken while iterating a Map's entrySet.
            return GdprConsentMappingsKt.toGrantPair((Map.Entry)value);
         case 7:
            return DependencyModules.provideModules((Ep.a_2)value);
         case 8:
            return AppModules.initModule((Ep.a_2)value);
         case 9:
            return ViewModelModule.declareModule((Ep.a_2)value);
         case 10:
            return PaywallModules.provideDependencies((Ep.a_2)value);
         case 11:
            return AuthorModule.registerModules((Ep.a_2)value);
         case 12:
            return MyBrandScreenKt.emptyEventHandler((EventInfo)value);
         case 13:
            return NavActionsKt.navigateSingleTop((RouteOptions)value);
         case 14:
            return NavActionsKt.popUpToInclusive((G_2)value);
         case 15:
            // 15 and 16 both cast to Integer and 17 casts to Float; a primitive passed from
            // generic code arrives boxed, and a value of another boxed type, such as a Long,
            // throws ClassCastException.
            return AudioStickyPlayerKt.getDefaultCount((Integer)value);
         case 16:
            return AudioStickyPlayerKt.getDefaultIndex((Integer)value);
         case 17:
            return AudioStickyPlayerKt.noopFloat((Float)value);
         case 18:
            return DevSettingsScreenKt.noOpEvent((EventInfo)value);
         case 19:
            return DevSettingsScreenKt.noOpArgument((EventInfo)value);
         case 20:
            return NetworkClientSettings.applyDefaults((NetworkClientSettings)value);
         case 21:
            return NetworkClientFactory.configure((NetworkConfig)value);
         case 22:
            // This is the only branch without a cast: any value, null included, is passed on as
            // Object.
            return NetworkClientFactory.consume(value);
         case 23:
            return OneTextKt.forwardIgnoreValue((I_2)value);
         case 24:
            return OneTextKt.forwardIgnoreCallback((I_2)value);
         case 25:
            return OneTextKt.forwardIgnoreResult((I_2)value);
         case 26:
            return OneTextKt.forwardIgnoreHandler((I_2)value);
         case 27:
            return OneTextKt.forwardIgnoreLayout((I_2)value);
         case 28:
            return DevSettingsChipRowKt.ignoreText((String)value);
         // 28 and every unmatched index, for example 29 or -1, take a String; the default goes to
         // DevSettingsCopyFieldKt.ignoreLabel.
         default:
            return DevSettingsCopyFieldKt.ignoreLabel((String)value);
      }
   }
}
