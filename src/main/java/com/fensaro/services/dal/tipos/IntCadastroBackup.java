/*
 * Declares backup operations on records addressed by Chave: copying, checking, deleting and
 * clearing backups, and reading them in pages within a date range.
 */
package com.fensaro.services.dal.tipos;

import com.fensaro.info.datas.Data;
import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;

public interface IntCadastroBackup
{
    public void backup(Chave chave) throws ExcecaoErroCAD, ExcecaoObjetoInexistente;
    public void excluiBackup(Chave chave) throws ExcecaoErroCAD, ExcecaoObjetoInexistente;
    /**
     * Takes page size before page number, the reverse order of IntRepositorioDAL.buscaPaginada.
     */
    public EstruturaPagina buscaPaginada(int tamPagina, int nroPagina, Data dataInicio, Data dataFinal) throws ExcecaoObjetoInexistente, ExcecaoErroCAD;
    public boolean consultaBackup(Chave chave) throws ExcecaoErroCAD;
    public void limpaBackup() throws ExcecaoErroCAD;
}
