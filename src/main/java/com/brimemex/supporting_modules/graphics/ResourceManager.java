package com.brimemex.supporting_modules.graphics;

public class ResourceManager {
}
