/*
 * Empty holder created once in Application.onCreate and passed into both repository constructors.
 */
package com.velrotor.reader.base.database;

public class DatabaseHelper {
}
