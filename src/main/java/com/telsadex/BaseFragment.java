package com.telsadex;

/**
 * Has no members of its own, only the listed interfaces.
 */
public abstract class BaseFragment implements d.a.b.a.b_2, d.a.b.b.c.a.a_2, d.a.c.a {
}
