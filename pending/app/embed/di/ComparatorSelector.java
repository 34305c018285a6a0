/*
 * Adapts thirty single-argument functions to the Wm.l interface, picking one by an integer fixed
 * at construction. A caller builds one instance per function with a kind value and later passes
 * the argument to e. e casts the argument to the parameter type that function expects and returns
 * the function's result unchanged. Most kinds route an Ep.a_2 into a module-building call. The
 * rest convert map entries, a Request, a String, player or audio states, an AppVersion or a
 * Context. The only state an instance holds is its kind.
 */
package app.embed.di;

import android.content.Context;

import audio.AudioPlayerState;

import app.audioplayer.extensions.AudioPlayerExtKt;

import common.CommonModule;

import app.converter.ContentConverter;
import app.converter.ConverterRegistry;

import core.AppModule;

import entries.EntryMapper;
import entries.Request;

import feature.FeatureModule;

import java.util.Map;

import mapping.Mappers;

import app.videoplayer.VideoPlayerModule;

import videoplayer.ui.VideoPlayerKt;

import provider.ProviderModule;

import results.ResultMapper;

import lanlerio.di.LanleRioModule;

import ixdavio.di.IxdaVioModule;

import screens.ScreenModule;

import search.di.SearchModule;

import shared.SharedModule;

import app.teaser.di.TeaserModule;

import app.topics.di.TopicsModule;

import app.content3.AppVersion;

import player.VideoPlayerController;

import media.pip.VideoPlayerExtKt;

import app.widget.di.WidgetModule;

public final class ComparatorSelector implements Wm.l {
    /**
     * Selects the branch taken in e. Because it is final, one instance applies the same function
     * on every call.
     */
    public final int kind;

    public ComparatorSelector(int i) {
        this.kind = i;
    }

    @Override
    public final Object e(Object obj) {
        // The argument is cast before each call. Passing an object of the wrong type for this kind
        // therefore fails with ClassCastException before the target function is reached.
        switch (this.kind) {
            case 0:
                return EmbedModule.provideEmbedModule((Ep.a_2) obj);
            case 1:
                return TeaserModule.provideTeaserModule((Ep.a_2) obj);
            case 2:
                return ea.f_2.e((ga.c_2) obj);
            case 3:
                return ConverterRegistry.Defaults.configure((ContentConverter) obj);
            case 4:
                return LanleRioModule.declareModule((Ep.a_2) obj);
            case 5:
                return Mappers.map((So.f_2) obj);
            case 6:
                return IxdaVioModule.registerModule((Ep.a_2) obj);
            case 7:
                return WidgetModule.installModules((Ep.a_2) obj);
            case 8:
                // Kinds 8 and 9 take the same Map.Entry argument and differ only in which
                // EntryMapper function receives it.
                return EntryMapper.keyOf((Map.Entry) obj);
            case 9:
                return EntryMapper.valueOf((Map.Entry) obj);
            case 10:
                return EntryMapper.fromRequest((Request) obj);
            case 11:
                return EntryMapper.fromName((String) obj);
            case 12:
                return AppModule.buildModule((Ep.a_2) obj);
            case 13:
                return CommonModule.defineModule((Ep.a_2) obj);
            case 14:
                return VideoPlayerExtKt.isSmoothBuffering((VideoPlayerController.PlayerState) obj);
            case 15:
                return ResultMapper.map((Wm.q_2) obj);
            case 16:
                return VideoPlayerModule.loadModule((Ep.a_2) obj);
            case 17:
                return ScreenModule.declare((Ep.a_2) obj);
            case 18:
                return VideoPlayerKt.createPlayerLayout((Context) obj);
            case 19:
                return SearchModule.defineSearchModule((Ep.a_2) obj);
            case 20:
                return AppVersion.majorSelector((AppVersion) obj);
            case 21:
                return AppVersion.minorSelector((AppVersion) obj);
            case 22:
                return AppVersion.patchSelector((AppVersion) obj);
            case 23:
                return AudioPlayerExtKt.isBuffering((AudioPlayerState) obj);
            case 24:
                return SharedModule.provideModule((Ep.a_2) obj);
            case 25:
                return uo.G_2.a_2.c((Mm.g_2.b_2) obj);
            case 26:
                return uo.m0_2.a_2.c((Mm.g_2.b_2) obj);
            case 27:
                return FeatureModule.provide((Ep.a_2) obj);
            case 28:
                return ProviderModule.provide((Ep.a_2) obj);
            // Every kind outside 0 to 28, including negative values and 29, arrives here. An
            // unlisted kind therefore still calls TopicsModule.createModule rather than raising an
            // error.
            default:
                return TopicsModule.createModule((Ep.a_2) obj);
        }
    }
}
