/*
 * Runs one statement with the int id bound at index 1, nesting two try/finally blocks so that h()
 * always gets boundStatement back and i() always runs on the database, even when execution throws.
 */
package app.bookmarks.data;

import Hm.J_2;

import java.util.concurrent.Callable;

import o4.D_2;
import o4.w_2;

public final class ExecuteDeleteTask implements Callable {
    public final ReadArticleDao dao;
    public final int id;

    public ExecuteDeleteTask(ReadArticleDao readArticleDao, int id) {
        this.dao = readArticleDao;
        this.id = id;
    }

    @Override
    public final Object call() {
        ReadArticleDao readArticleDao = this.dao;
        D_2 statement = readArticleDao.statement;
        w_2 database = readArticleDao.database;
        v4.k_2 boundStatement = statement.b();
        // The id is bound after b() supplies the statement, so each call starts with its own
        // binding.
        boundStatement.d0(1, this.id);
        try {
            database.e();
            try {
                boundStatement.I();
                database.E();
                return J_2.a;
            } finally {
                // The inner finally runs i() whether I() or E() throws, and E() is skipped when
                // I() fails.
                database.i();
            }
        } finally {
            // The outer finally still hands boundStatement back through h() when e() throws before
            // the inner try is entered.
            statement.h(boundStatement);
        }
    }
}
