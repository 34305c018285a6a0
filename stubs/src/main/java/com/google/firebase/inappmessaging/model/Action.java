// Stand-in for firebase-inappmessaging (com.google.firebase:firebase-inappmessaging 21.x), which no registry here serves.
package com.google.firebase.inappmessaging.model;

public class Action {
}
