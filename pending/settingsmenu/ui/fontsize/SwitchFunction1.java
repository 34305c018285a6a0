/*
 * Single-argument callback whose only state is kind, which picks one of thirty bodies; each body
 * casts the argument to the type its target expects and returns that target's result. Cases 0 to
 * 28 are listed explicitly, and any other kind falls to AutoMediaModule.defineAutoMediaModule.
 * Because one class serves many call sites, the cast is checked only when e runs, so pairing a
 * kind with the wrong argument type throws ClassCastException then rather than at construction.
 */
package settingsmenu.ui.fontsize;

import Wm.l;

import Po.i_2;

import Qk.h_2;
import Qk.j_2;
import Qk.o_2;
import Qk.q_2;
import Qk.r_2;
import Qk.v_2;

import So.n_2;
import So.y_2;

import Vo.z_2;

import Z3.G_2;

import app.di.core.CoreModule;

import app.di.AppModule;

import app.navigation.NavigationBackHandlerKt;

import app.settings.ui.SettingsScreenKt;

import app.ui.extensions.ModifierExtensions;

import app.jalrolin.JalroLinKt;

import app.viewmodel.di.ViewModelModule;

import bookmarks.ReadArticlesRepositoryImpl;

import savedarticles.di.BookmarksModule;

import app.navigation7.EventInfo;

import auto.media.di.AutoMediaModule;

import de.fenvatec.szapp.news.savedarticles.impl.data.source.impl.model.DbReadArticle;

import de.fenvatec.szapp.news.savedarticles.impl.data.source.impl.model.DbReference;

import java.util.Map;

// One-argument lambda whose body is chosen by kind.
public final class SwitchFunction1 implements l {
    public final int kind;

    /**
     * kind is not range-checked: values above 28 or below 0 all select the default body.
     */
    public SwitchFunction1(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object e(Object obj) {
        switch (this.kind) {
            case 0:
                // obj must be a boxed Integer, and it is unboxed before the call, so a null
                // argument throws NullPointerException.
                return FontSlider.halfValue(((Integer) obj).intValue());
            case 1:
                // Cases 1, 4, 21, 24 and the default all accept an Ep.a_2 and return the result of
                // their target unchanged.
                return CoreModule.defineModule((Ep.a_2) obj);
            case 2:
                return ModifierExtensions.graphicsLayerAlmostOpaque((androidx.compose.ui.graphics.c_2) obj);
            case 3:
                return ModifierExtensions.drawFadeEdges((C0.c_2) obj);
            case 4:
                return AppModule.appModule((Ep.a_2) obj);
            case 5:
                return ReadArticlesRepositoryImpl.toDbReference((DbReadArticle) obj);
            case 6:
                return ReadArticlesRepositoryImpl.toNativeId((DbReference.Native) obj);
            case 7:
                return No.l.a((dn.d_2) obj);
            case 8:
                return No.l.b((dn.d_2) obj);
            case 9:
                // The Boolean is unboxed the same way, so a null argument fails here.
                return JalroLinKt.emptyOnChange(((Boolean) obj).booleanValue());
            case 10:
                return SettingsScreenKt.ignoreThemeChange((EventInfo) obj);
            case 11:
                return Ok.c_2.c((z_2.a_2) obj);
            case 12:
                return Ok.d_2.p((z_2) obj);
            case 13:
                return i_2.a((Po.a_2) obj);
            case 14:
                return Qk.c_2.a((Rk.c_2) obj);
            case 15:
                return h_2.a((Rk.c_2) obj);
            case 16:
                return j_2.a((Rk.c_2) obj);
            case 17:
                return o_2.a((Rk.c_2) obj);
            case 18:
                return q_2.a((Rk.c_2) obj);
            case 19:
                return r_2.c((Rk.c_2) obj);
            case 20:
                return v_2.a((Rk.c_2) obj);
            case 21:
                return ViewModelModule.registerModule((Ep.a_2) obj);
            case 22:
                return NavigationBackHandlerKt.navigateOptions((la.c_2) obj);
            case 23:
                return NavigationBackHandlerKt.popUpToInclusiveOptions((G_2) obj);
            case 24:
                return BookmarksModule.getBookmarksModule((Ep.a_2) obj);
            case 25:
                return Sk.b_2.a((Rk.c_2) obj);
            case 26:
                return Sk.b_2.b((Sk.a_2.a_3) obj);
            case 27:
                return n_2.a((Po.a_2) obj);
            case 28:
                // Raw Map.Entry cast: the key and value types are not checked at this point.
                return y_2.a((Map.Entry) obj);
            default:
                return AutoMediaModule.defineAutoMediaModule((Ep.a_2) obj);
        }
    }
}
