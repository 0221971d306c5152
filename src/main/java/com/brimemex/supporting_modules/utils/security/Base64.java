package com.brimemex.supporting_modules.utils.security;

public class Base64 {
}
