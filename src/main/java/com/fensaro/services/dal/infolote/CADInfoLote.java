/*
 * Lot-information registry built on CADGenerico: its public operations delegate to the generic
 * helpers buscaGenerico, consultaGenerico and excluiGenerico. connectLocal builds an
 * AcessoInfoLoteODI directly over the bank it is given, while connect, which takes an IP address,
 * asks the bank facade for access number 100, the value AcessoInfoLoteODI returns as its
 * identifier. The date-and-range search is sent as operation 101, with its arguments packed in an
 * Object array that AcessoInfoLoteODI.processaOperacao unpacks by index.
 */
package com.fensaro.services.dal.infolote;

import com.fensaro.info.datas.Data;
import com.fensaro.info.lotes.InfoLote;
import com.fensaro.info.lotes.RepositorioInfoLote;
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
import com.fensaro.services.dal.excecoes.ExcecaoCADTransacaoEmAndamento;
import com.fensaro.services.dal.odi.IntAcessoBancoODI;

import java.rmi.NotBoundException;
import java.rmi.RemoteException;
import java.util.Collection;

/**
* Implementação do Cadastro de Números de Lotes no ODI
*/

public class CADInfoLote
    extends CADGenerico
    implements RepositorioInfoLote {

    /**
    * Instancia o CADInfoLote
    * @param banco instância da fachada do acesso ao banco
    */
    public CADInfoLote( IntBancoDAL banco )
        throws ExcecaoCADFatal {

        super( banco );
    }

/**
* Metodo para limpar um banco inteiro.
*/
public void apagaBanco()
    throws
        ExcecaoCADTransacaoEmAndamento,
        ExcecaoCADFatal
{
    // The whole base is wiped through apagaBase on the bank from getBancoGenerico; nothing here
    // removes entries one by one.
    getBancoGenerico().apagaBase();
}

    public void atualiza( InfoLote infoLote )
        throws ExcecaoCADFatal, ExcecaoCADObjetoInexistente,
            ExcecaoCADSemPermissaoDeEscrita,
            ExcecaoCADNaoHaTransacaoEmAndamento {
// SEM CORPO
    }


    public synchronized Collection busca()
       throws ExcecaoCADObjetoInexistente,
              ExcecaoCADNaoHaTransacaoEmAndamento,
              ExcecaoCADFatal
    {
        // Synchronized on this instance like the other busca overloads, so searches through one
        // CADInfoLote run one at a time.
        return buscaGenerico();
    }

    public synchronized InfoLote[] busca(
            Data dataTerminal,
            int infoloteInicial,
            int infoLoteFinal )
            throws
                ExcecaoCADObjetoInexistente,
                ExcecaoCADFatal,
                ExcecaoCADNaoHaTransacaoEmAndamento {

                // Arguments are packed as date, initial lot, final lot, matching indexes 0, 1 and
                // 2 read for code 101, and busca_wrapper builds the InfoLote array this cast
                // expects; for example busca(d, 10, 20) sends {d, 10, 20} and gets back the lots
                // 10 through 20 dated d, in ascending order.
                return (InfoLote[])
                    buscaGenerico(
                        101,
                        new Object [] {
                            dataTerminal,
                            new Integer(infoloteInicial),
                            new Integer(infoLoteFinal)
                        }
                    );
            }
// introdução dos metodos da interface do  cad
    public synchronized InfoLote busca( ChaveString chave )
        throws ExcecaoCADObjetoInexistente,
               ExcecaoCADNaoHaTransacaoEmAndamento,
               ExcecaoCADFatal{

        return null; // não usado aqui
    }

    protected String connect(
        String ip,
        IntAcessoBanco banco
    )
        throws
        ExcecaoCADFatal,
        RemoteException,
        ExcecaoCADOpcaoInvalida,
        NotBoundException {
        // Passes the IP and bank along with 100, the number
        // AcessoInfoLoteODI.getIdentificadorAcesso also returns.
        return getBancoGenerico().connectAcesso(
            ip,
            100,
            banco
        );
    }

    protected IntAcessoCadastro connectLocal( IntAcessoBanco banco )
        throws
            ExcecaoCADFatal,
            RemoteException,
            ExcecaoCADOpcaoInvalida {
        // The bank is cast to IntAcessoBancoODI, so a bank of any other kind throws
        // ClassCastException here.
        return new AcessoInfoLoteODI( (IntAcessoBancoODI) banco );
    }

    public boolean consulta( ChaveString chave )
        throws
            ExcecaoCADFatal,
            ExcecaoCADNaoHaTransacaoEmAndamento {
        // Presence checks and deletions go straight to the CADGenerico helpers with the
        // ChaveString key unchanged.
        return consultaGenerico( chave );
    }

    public void exclui( ChaveString chave )
        throws
            ExcecaoCADObjetoInexistente,
            ExcecaoCADFatal,
            ExcecaoCADNaoHaTransacaoEmAndamento,
            ExcecaoCADSemPermissaoDeEscrita
    {
        excluiGenerico( chave );
    }

    public void inclui( InfoLote elemento )
        throws
            ExcecaoCADObjetoJaExistente,
            ExcecaoCADFatal,
            ExcecaoCADNaoHaTransacaoEmAndamento,
            ExcecaoCADSemPermissaoDeEscrita {
// SEM CORPO
    }
}
