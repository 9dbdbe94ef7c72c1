// Stand-in for Google Drive's media upload helper (not served here): the progress
// listeners name it, and nothing in this stand-in transfers through it.
package com.google.api.client.googleapis.media;

public class MediaHttpUploader {
}
