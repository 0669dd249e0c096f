/*
 * Stores and retrieves PDV screen records (TelaPDV) on top of CADGenerico, and implements
 * RepositorioTelaPDV so that CadastroTelaPDV can use it. Inserts and updates unwrap each TelaPDV
 * into its TelaPDVBD before handing it to the generic operation, and the keyed lookup wraps the
 * returned TelaPDVBD back into a TelaPDV. Filtered searches pass an IntAcessoTelas code plus its
 * arguments to buscaGenerico and cast the result to a Collection. An IOException caught around the
 * conversions is rethrown as ExcecaoCADFatal, so callers only have to handle the CAD exceptions.
 */
package com.fensaro.services.dal.confComponente;

import com.fensaro.info.constantes.CADConfigBdConfComponente;
import com.fensaro.info.parametrizacoes.ConfComponente;
import com.fensaro.info.parametrizacoes.GrupoComponente;
import com.fensaro.info.telaspdv.RepositorioTelaPDV;
import com.fensaro.info.telaspdv.TelaPDV;
import com.fensaro.info.telaspdv.TelaPDVBD;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.services.dal.CADGenerico;
import com.fensaro.services.dal.IntAcessoBanco;
import com.fensaro.services.dal.IntAcessoCadastro;
import com.fensaro.services.dal.IntBancoDAL;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento;
import com.fensaro.services.dal.excecoes.ExcecaoCADObjetoInexistente;
import com.fensaro.services.dal.excecoes.ExcecaoCADObjetoJaExistente;
import com.fensaro.services.dal.excecoes.ExcecaoCADOpcaoInvalida;
import com.fensaro.services.dal.excecoes.ExcecaoCADSemPermissaoDeEscrita;
import com.fensaro.services.dal.odi.IntAcessoBancoODI;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;

import java.io.IOException;
import java.rmi.NotBoundException;
import java.rmi.RemoteException;
import java.util.Collection;

/**
 * @overview É o encapsulador da classe TelaPDV. Esta classe tem por objetivo
 *           encapsular o cadastro de telas.
 */
public class CADTelas extends CADGenerico implements RepositorioTelaPDV {

    /**
     * The IntBancoDAL given here is the bank that every generic operation of this instance runs
     * against. ConcentradorCadastrosConfComponente passes either the shared CADBancoConfComponente
     * or one built for a directory.
     */
    public CADTelas(IntBancoDAL banco) throws ExcecaoCADFatal {
        super(banco);
    }

    @Override
    public void atualiza(TelaPDV tela) throws ExcecaoCADFatal,
            ExcecaoCADObjetoInexistente, ExcecaoCADSemPermissaoDeEscrita,
            ExcecaoCADNaoHaTransacaoEmAndamento {
        try {
            // Only the TelaPDVBD form is persisted. An IOException raised inside this try becomes
            // ExcecaoCADFatal below.
            atualizaGenerico(tela.getTelaPDVBD());
        } catch (IOException e) {
            throw new ExcecaoCADFatal(e);
        }
    }

    public synchronized Collection busca()
            throws ExcecaoCADObjetoInexistente,
            ExcecaoCADNaoHaTransacaoEmAndamento, ExcecaoCADFatal {

        // Returns the raw collection from buscaGenerico as it is; unlike busca(chave), this method
        // does not wrap the elements in TelaPDV.
        return buscaGenerico();
    }

    @Override
    public synchronized TelaPDV busca(ChaveString chave)
            throws ExcecaoCADObjetoInexistente,
            ExcecaoCADNaoHaTransacaoEmAndamento, ExcecaoCADFatal {
        try {
            // buscaGenerico returns an Object, so the cast throws ClassCastException if the stored
            // object is not a TelaPDVBD. An IOException raised inside the try is turned into
            // ExcecaoCADFatal.
            return new TelaPDV((TelaPDVBD) (buscaGenerico(chave)));
        } catch (IOException e) {
            throw new ExcecaoCADFatal(e);
        }
    }

    @Override
    public Collection buscaPorComponente(ConfComponente componente)
            throws ExcecaoCADObjetoInexistente, ExcecaoCADFatal,
            ExcecaoCADNaoHaTransacaoEmAndamento {

        return (Collection) buscaGenerico(
                IntAcessoTelas.BUSCA_COMPONENTE, componente);
    }

    @Override
    public Collection buscaPorDescricao(String valor, int qtde, int inicio,
            ParametrosInternacionalizacao paramsInter)
            throws ExcecaoCADObjetoInexistente,
            ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento {

        // The argument order is text, qtde, inicio, then internationalization parameters. The ints
        // are boxed as Integer because the array holds Objects.
        return (Collection) buscaGenerico(
                IntAcessoTelas.BUSCA_DESCRICAO_INT,
                new Object[] {valor, new Integer(qtde),
                        new Integer(inicio), paramsInter });
    }

    @Override
    public Collection buscaPorDescricao(String valor,
            ParametrosInternacionalizacao paramsInter) throws ExcecaoCADFatal,
            ExcecaoCADNaoHaTransacaoEmAndamento, ExcecaoCADObjetoInexistente {

        // Unpaged variant of the description search: it sends only the text and the
        // internationalization parameters, under BUSCA_DESCRICAO instead of BUSCA_DESCRICAO_INT.
        return (Collection) buscaGenerico(
                IntAcessoTelas.BUSCA_DESCRICAO,
                new Object[] { valor, paramsInter });
    }

    public Collection buscaPorGrupo(ConfComponente componente)
            throws ExcecaoCADObjetoInexistente, ExcecaoCADFatal,
            ExcecaoCADNaoHaTransacaoEmAndamento {

        // Takes a ConfComponente and sends BUSCA_COMPONENTE, which is the same call
        // buscaPorComponente makes. The GrupoComponente overload below is the one that uses
        // BUSCA_GRUPO.
        return (Collection) buscaGenerico(IntAcessoTelas.BUSCA_COMPONENTE,
                componente);
    }

    @Override
    public Collection buscaPorGrupo(GrupoComponente grupo)
            throws ExcecaoCADObjetoInexistente, ExcecaoCADFatal,
            ExcecaoCADNaoHaTransacaoEmAndamento {

        return (Collection) buscaGenerico(IntAcessoTelas.BUSCA_GRUPO,
                grupo);
    }

    @Override
    public String connect(String ip, IntAcessoBanco banco)
            throws ExcecaoCADFatal, RemoteException,
            ExcecaoCADOpcaoInvalida, NotBoundException {

        // The code CADASTRO_TELAS (100) identifies this cadastro. It is the same code that
        // GerConexoesBdConfComponente.connectRemotoAcesso maps to an AcessoTelasODI.
        return getBancoGenerico().connectAcesso(ip,
                GerConexoesBdConfComponente.CADASTRO_TELAS, banco);
    }

    @Override
    public IntAcessoCadastro connectLocal(IntAcessoBanco banco)
            throws ExcecaoCADFatal, RemoteException,
            ExcecaoCADOpcaoInvalida {

        // Builds the access object directly in this process. banco must be an IntAcessoBancoODI,
        // otherwise the cast throws ClassCastException.
        return new AcessoTelasODI((IntAcessoBancoODI) banco);
    }

    @Override
    public boolean consulta(ChaveString chave) throws ExcecaoCADFatal,
            ExcecaoCADNaoHaTransacaoEmAndamento {

        return consultaGenerico(chave);
    }

    @Override
    public void exclui(ChaveString chave)
            throws ExcecaoCADObjetoInexistente, ExcecaoCADFatal,
            ExcecaoCADNaoHaTransacaoEmAndamento, ExcecaoCADSemPermissaoDeEscrita {

        excluiGenerico(chave);

    }

    public String getDescricaoConstante(String msg)
            throws ExcecaoObjetoInexistente {
        // Uses the same description lookup as GerConexoesBdConfComponente.getDescricaoConstante.
        return CADConfigBdConfComponente.getDescricao(msg);
    }

    @Override
    public String getIdentificador() throws ExcecaoCADFatal,
            ExcecaoCADSemPermissaoDeEscrita, ExcecaoCADNaoHaTransacaoEmAndamento {

        // The generic identifier is converted with toString, so callers receive the new key as
        // text.
        return getIdentificadorGenerico().toString();
    }

    @Override
    public void inclui(TelaPDV tela)
            throws ExcecaoCADObjetoJaExistente,
            ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento,
            ExcecaoCADSemPermissaoDeEscrita {
        try {
            // Mirrors atualiza: the TelaPDVBD form is inserted, and an IOException is rethrown as
            // ExcecaoCADFatal.
            incluiGenerico(tela.getTelaPDVBD());
        } catch (IOException e) {
            throw new ExcecaoCADFatal(e);
        }
    }

}
