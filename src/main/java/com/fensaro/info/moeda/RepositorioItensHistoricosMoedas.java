/*
 * Storage contract for currency history items, keyed by ChaveString, with single-item maintenance
 * plus queries by currency and by period, built on the general DAL and backup repository
 * contracts.
 */
package com.fensaro.info.moeda;

import com.fensaro.info.datas.Periodo;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.services.dal.tipos.IntRepositorioBackup;
import com.fensaro.services.dal.tipos.IntRepositorioDAL;

import java.util.Collection;

public interface RepositorioItensHistoricosMoedas extends IntRepositorioDAL, IntRepositorioBackup
{

public void atualiza(ItemHistoricoMoeda item);

public ItemHistoricoMoeda busca(ChaveString chave);

public Collection buscaPorMoeda(MoedaSimples moeda);

public Collection buscaPorPeriodo(Periodo periodo);

public boolean consulta(ChaveString chaveAtributo);

public void exclui(ChaveString chave);

public void inclui(ItemHistoricoMoeda item);
	
}
