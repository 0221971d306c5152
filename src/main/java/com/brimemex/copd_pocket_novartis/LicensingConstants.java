package com.brimemex.copd_pocket_novartis;

public class LicensingConstants {
}
