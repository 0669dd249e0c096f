/*
 * Reuses InstaladorBaseOperacoesTT unchanged, adding no members of its own.
 */
package com.fensaro.services.installComponent.engefrio;

import com.fensaro.services.installComponent.InstaladorBaseOperacoesTT;

public class InstaladorBaseOperacoesTTEngefrio extends InstaladorBaseOperacoesTT
{

}
