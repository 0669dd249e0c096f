/*
 * Storage contract for Emulador records, addressed by store code, component code and movement
 * date. It declares the storage exceptions that CadastroEmulador translates into business errors.
 */
package com.fensaro.info.emulador;

import com.fensaro.info.datas.Data;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento;
import com.fensaro.services.dal.excecoes.ExcecaoCADObjetoInexistente;
import com.fensaro.services.dal.excecoes.ExcecaoCADObjetoJaExistente;
import com.fensaro.services.dal.excecoes.ExcecaoCADSemPermissaoDeEscrita;
import com.fensaro.services.dal.tipos.IntRepositorioBackup;

public interface RepositorioEmulador extends IntRepositorioBackup
{
    public void atualiza(Emulador polivalente)
    throws
            ExcecaoCADObjetoInexistente,
            ExcecaoCADNaoHaTransacaoEmAndamento,
            ExcecaoCADFatal,
            ExcecaoCADSemPermissaoDeEscrita;

    /**
     * A read-only lookup; unlike the write operations, it declares no write-permission exception.
     */
    public Emulador busca
    (
            String codigoLoja,
            String codigoComponente,
            Data dataMovimento
    )
    throws
            ExcecaoCADObjetoInexistente,
            ExcecaoCADNaoHaTransacaoEmAndamento,
            ExcecaoCADFatal;

    public void exclui
    (
            String codigoLoja,
            String codigoComponente,
            Data dataMovimento
    )
    throws
            ExcecaoCADObjetoInexistente,
            ExcecaoCADNaoHaTransacaoEmAndamento,
            ExcecaoCADFatal,
            ExcecaoCADSemPermissaoDeEscrita;

    /**
     * Reports a duplicate through ExcecaoCADObjetoJaExistente, where update and delete report a
     * missing record instead.
     */
    public void inclui(Emulador polivalente)
    throws
            ExcecaoCADObjetoJaExistente,
            ExcecaoCADFatal,
            ExcecaoCADNaoHaTransacaoEmAndamento,
            ExcecaoCADSemPermissaoDeEscrita;

    /**
     * Declares no checked exceptions; CadastroEmulador calls it once from its constructor, before
     * any other method.
     */
    public void inicializaBanco();
}
