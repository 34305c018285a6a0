/*
 * Maps one of many provider methods to a single two-argument function object, chosen by an integer
 * fixed when the object is built. Each call to invoke reads kind, casts its two untyped arguments
 * to the types that provider expects, and returns whatever that provider returns. Nothing else is
 * stored, so one instance always calls the same provider. The provider methods live in several
 * module classes, including two different classes named AppModule.
 */
package app.di3;

import No.l;

import Wm.p_2;

import app.bookmarks.sync2.RemoteSyncBookmarksDataSource;

import app.content.StateMarkerActions;

import app.content3.StateMarker;

import app.modules.KoinModule;

import app.viewmodel.di.ViewModelModule;

import de.fenvatec.szapp.news.savedarticles.impl.data.source.remote.source.impl.model.ApiSyncedBookmarksResponse;

import dn.d_2;

import java.util.List;

import savedarticles.di.BookmarksModule;

public final class SwitchFunction implements p_2 {
    /**
     * Chooses the branch in invoke and never changes after construction; 0 to 28 pick a named case
     * and any other value falls to the default.
     */
    public final int kind;

    public SwitchFunction(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object p0, Object p1) {
        switch (this.kind) {
            case 0:
                // Cases 0 to 5 call the AppModule in this same package, while cases 6 to 15 name
                // app.di4.AppModule in full, since both classes share the simple name.
                return AppModule.provideViewModelF((Ip.a_2) p0, (Fp.a_2) p1);
            case 1:
                return AppModule.provideViewModelE((Ip.a_2) p0, (Fp.a_2) p1);
            case 2:
                return AppModule.provideViewModelQcB((Ip.a_2) p0, (Fp.a_2) p1);
            case 3:
                return AppModule.provideViewModelQcA((Ip.a_2) p0, (Fp.a_2) p1);
            case 4:
                return AppModule.provideViewModelH((Ip.a_2) p0, (Fp.a_2) p1);
            case 5:
                return AppModule.provideViewModelC((Ip.a_2) p0, (Fp.a_2) p1);
            case 6:
                return app.di4.AppModule.provideSecondaryViewModel((Ip.a_2) p0, (Fp.a_2) p1);
            case 7:
                return app.di4.AppModule.provideDataSource((Ip.a_2) p0, (Fp.a_2) p1);
            case 8:
                return app.di4.AppModule.provideStoreWrapper((Ip.a_2) p0, (Fp.a_2) p1);
            case 9:
                return app.di4.AppModule.provideFilterRepository((Ip.a_2) p0, (Fp.a_2) p1);
            case 10:
                return app.di4.AppModule.provideContextHelper((Ip.a_2) p0, (Fp.a_2) p1);
            case 11:
                return app.di4.AppModule.provideController((Ip.a_2) p0, (Fp.a_2) p1);
            case 12:
                return app.di4.AppModule.provideItemViewModel((Ip.a_2) p0, (Fp.a_2) p1);
            case 13:
                return app.di4.AppModule.provideWidgetViewModel((Ip.a_2) p0, (Fp.a_2) p1);
            case 14:
                return app.di4.AppModule.provideSyncViewModel((Ip.a_2) p0, (Fp.a_2) p1);
            case 15:
                return app.di4.AppModule.provideTransactionViewModel((Ip.a_2) p0, (Fp.a_2) p1);
            case 16:
                return l.e((d_2) p0, (List) p1);
            case 17:
                return l.d((d_2) p0, (List) p1);
            case 18:
                return StateMarkerActions.unusedItemAction(
                        (Integer) p0, (StateMarker) p1);
            case 19:
                return KoinModule.provideDefinition((Ip.a_2) p0, (Fp.a_2) p1);
            case 20:
                return RemoteSyncBookmarksDataSource.toBookmarks(
                        (ApiSyncedBookmarksResponse) p0, (Vo.u_2) p1);
            case 21:
                return ViewModelModule.createFirstViewModel(
                        (Ip.a_2) p0, (Fp.a_2) p1);
            case 22:
                return ViewModelModule.createSecondViewModel(
                        (Ip.a_2) p0, (Fp.a_2) p1);
            case 23:
                return BookmarksModule.getArticleSource(
                        (Ip.a_2) p0, (Fp.a_2) p1);
            case 24:
                return BookmarksModule.getBookmarksPresenter(
                        (Ip.a_2) p0, (Fp.a_2) p1);
            case 25:
                return BookmarksModule.getBookmarksDatabase(
                        (Ip.a_2) p0, (Fp.a_2) p1);
            case 26:
                return BookmarksModule.getBookmarkDao(
                        (Ip.a_2) p0, (Fp.a_2) p1);
            case 27:
                return BookmarksModule.getArticleDao(
                        (Ip.a_2) p0, (Fp.a_2) p1);
            case 28:
                return BookmarksModule.getBookmarksViewModel(
                        (Ip.a_2) p0, (Fp.a_2) p1);
            // Catches every kind not listed above, so both 29 and -1 return getBookmarkRepository.
            default:
                return BookmarksModule.getBookmarkRepository((Ip.a_2)
                        p0, (Fp.a_2) p1);
        }
    }
}
