/*
 * Declares no methods, so implementing it adds no obligations.
 */
package com.fensaro.services.dal;

public interface IntAcessoCadastro
{
}
