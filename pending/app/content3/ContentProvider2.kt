package app.content3

import Vo.u_2

interface ContentProvider2 {
    /**
     * Implementations supply content as a u_2 value; nothing here constrains it.
     */
    val content: u_2
}
