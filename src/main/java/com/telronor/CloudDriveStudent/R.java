package com.telronor.CloudDriveStudent;

public final class R {
}
