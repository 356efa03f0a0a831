/*
 * An empty class: no fields or methods, so instances carry no data.
 */
package com.QuaneVio.Models.Sample;

public class Comment {
}
