/*
 * Campaign repository that maps RepositorioCampanha operations onto the generic CADGenerico
 * helpers. Inserts, updates, deletes and lookups call atualizaGenerico, incluiGenerico,
 * excluiGenerico, consultaGenerico and buscaGenerico, and each query is chosen by a numeric code,
 * with its parameters usually packed in an Object array. The two protected hooks supply the access
 * object, either by a named connection through the IntBancoDAL bank or by building an
 * AcessoCampanhaODI locally. Only apagaCampanhasVencidas bypasses the helpers: it calls the
 * campaign-specific interface on the write access and turns RemoteException into ExcecaoCADFatal.
 */
package com.fensaro.services.dal.campanhas.campanha;

import com.fensaro.info.campanhas.Campanha;
import com.fensaro.info.campanhas.ChaveCampanha;
import com.fensaro.info.campanhas.RepositorioCampanha;
import com.fensaro.info.datas.Data;
import com.fensaro.info.datas.Hora;
import com.fensaro.info.transacoes.venda.ConjuntoEventoTransacao;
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

import java.rmi.RemoteException;
import java.util.Collection;
import java.util.Hashtable;

/**
 * <P>
 * DESCRICAO: Repositorio para gerenciamento das campanhas.<br>
 * Armazena, altera, localiza e exclui informacoes sobre campanhas.
 * </p>
 */
public class CADCampanha extends CADGenerico implements RepositorioCampanha {

    /**
     * The bank goes straight to CADGenerico; connect later reads it back through getBancoGenerico
     * and casts it to IntBancoDAL.
     */
    public CADCampanha(IntBancoDAL banco) throws ExcecaoCADFatal {
        super(banco);
    }

    public void atualiza(Campanha campanha) throws ExcecaoCADObjetoInexistente,
            ExcecaoCADNaoHaTransacaoEmAndamento, ExcecaoCADFatal,ExcecaoCADSemPermissaoDeEscrita{
        atualizaGenerico(campanha);
    }

    public Collection busca() throws ExcecaoCADFatal,
            ExcecaoCADObjetoInexistente, ExcecaoCADNaoHaTransacaoEmAndamento {
        // The cast assumes buscaGenerico with no arguments returns a Collection; any other type
        // fails with ClassCastException.
        return (Collection)buscaGenerico();
    }

    public Campanha busca(ChaveCampanha chave) throws ExcecaoCADFatal,
            ExcecaoCADObjetoInexistente, ExcecaoCADNaoHaTransacaoEmAndamento {
        return (Campanha)buscaGenerico(chave);
    }

    public Collection buscaCampanhas(ChaveCampanha[] chavesCampanhas) throws ExcecaoCADObjetoInexistente,
    ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento {

        // Code 103 receives the key array itself, not wrapped in a further Object array as the
        // other multi-parameter queries do.
        return (Collection)buscaGenerico(103, chavesCampanhas);
    }    

    /**
     * Busca campanhas por data, hora, loja e eventos de transacao.
     */     
    public Collection buscaCampanhas(Data dataCampanha,
                                     Hora horaCampanha,
                                     String codLoja,
                                     ConjuntoEventoTransacao conjEventoTrans) throws ExcecaoCADObjetoInexistente,
                                                                                     ExcecaoCADFatal,
                                                                                     ExcecaoCADNaoHaTransacaoEmAndamento {
        // Code 102; the parameters go in one Object array in the order date, hour, store code,
        // transaction events.
        return (Collection)buscaGenerico(102,
                                         new Object[]{dataCampanha,
                                                      horaCampanha,
                                                      codLoja,
                                                      conjEventoTrans});
    }

    /**
     * Busca campanhas por data, loja e cliente do cartao informado.
     */     
    public Collection buscaCampanhasClienteCartaoPernamb(Data dataCampanha,
                                                         String codLoja,
                                                         String clienteCartaoPernamb
                                                         ) throws ExcecaoCADObjetoInexistente,
                                                                  ExcecaoCADFatal,
                                                                  ExcecaoCADNaoHaTransacaoEmAndamento {
        // Code 106 with three parameters in the order date, store code, card client.
        return (Collection)buscaGenerico(106,
                                         new Object[]{dataCampanha,
                                                      codLoja,
                                                      clienteCartaoPernamb});
    }

    /**
     * Busca as campanhas cujas chaves estao na colecao informada.
     */     
    public Collection buscaCampanhasPorColecaoChavesCampanha(Collection colecaoChavesCampanha)
                                                      throws ExcecaoCADObjetoInexistente,
                                                             ExcecaoCADFatal,
                                                             ExcecaoCADNaoHaTransacaoEmAndamento {
        // Code 107; the collection of keys is wrapped as the single element of an Object array,
        // unlike code 103.
        return (Collection)buscaGenerico(107,
                                         new Object[]{colecaoChavesCampanha});
    }
    
    public Collection buscaPorDescricao(String descrCampanha) throws ExcecaoCADObjetoInexistente,ExcecaoCADFatal,ExcecaoCADNaoHaTransacaoEmAndamento{

        // Code 100 takes the description alone, unwrapped, unlike the three-parameter overload
        // below.
        return (Collection)buscaGenerico(100,
                                         descrCampanha);
    }    

    public Collection buscaPorDescricao(String descrCampanha,int qtdeResultados,int posIni) throws ExcecaoCADObjetoInexistente,ExcecaoCADFatal,ExcecaoCADNaoHaTransacaoEmAndamento{
        // Code 101; both ints are boxed to Integer and placed after the description, so ("x", 20,
        // 0) sends {"x", 20, 0}.
        return (Collection) buscaGenerico(101, new Object[]{descrCampanha,new Integer(qtdeResultados),new Integer(posIni)});
    }

    /**
     * Se nada for encontrado, retorna um array com dois Hashtables vazios.
     */
    public Hashtable[] buscaMapsProdMercCampanha(Data dataCampanha,
                                                 String codLoja
                                                 ) throws ExcecaoCADFatal,
                                                                  ExcecaoCADNaoHaTransacaoEmAndamento {
        Hashtable[] retorno;
        try {
        	// Code 104 is expected to return a Hashtable array directly; a result of another type
        	// fails the cast.
        	retorno = (Hashtable[])buscaGenerico(104,
					                                   new Object[]{dataCampanha,
					                                                codLoja});
        } catch (ExcecaoCADObjetoInexistente e) {
        	retorno = new Hashtable[]{new Hashtable(), new Hashtable()};
        }
        return retorno;
    }
    
    protected String connect(String NomeLocal,IntAcessoBanco banco)throws
        ExcecaoCADFatal,
        java.rmi.RemoteException,
        ExcecaoCADOpcaoInvalida,
        java.rmi.NotBoundException{
            // Writes one line to standard output on every connect.
            System.out.println("CADCampanhas::connect("+NomeLocal +","+ banco+")");
            // The value 100 is passed as given, with the local name and the access bank; the cast
            // relies on getBancoGenerico returning the IntBancoDAL given to the constructor.
            return ((IntBancoDAL)getBancoGenerico()).connectAcesso(NomeLocal,100,banco);
        }

    protected IntAcessoCadastro connectLocal(IntAcessoBanco banco)
                                             throws ExcecaoCADFatal,
                                                    java.rmi.RemoteException,
                                                    ExcecaoCADOpcaoInvalida {
        System.out.println("CADCampanhas::connectLocal("+banco+")");
        // Requires banco to be an IntAcessoBancoODI; any other IntAcessoBanco fails here with
        // ClassCastException.
        return new AcessoCampanhaODI( (IntAcessoBancoODI) banco);
    }

	public boolean consulta(ChaveCampanha chave) throws ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento {
		
			// Answers absence with the boolean from consultaGenerico, so this method declares no
			// ExcecaoCADObjetoInexistente.
			return consultaGenerico(chave);
		
	}

	public void exclui(ChaveCampanha chave) throws ExcecaoCADObjetoInexistente, ExcecaoCADSemPermissaoDeEscrita, ExcecaoCADNaoHaTransacaoEmAndamento, ExcecaoCADFatal {
		excluiGenerico(chave);
		
	}

	public long getIdentificador() throws ExcecaoCADFatal, ExcecaoCADSemPermissaoDeEscrita,ExcecaoCADNaoHaTransacaoEmAndamento {
		return getIdentificadorGenerico();
	}

	public void inclui(Campanha campanha) throws ExcecaoCADObjetoJaExistente, ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento, ExcecaoCADSemPermissaoDeEscrita {
		incluiGenerico(campanha);
		
	}

	public int apagaCampanhasVencidas(Data dataAtual) throws ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento, ExcecaoCADSemPermissaoDeEscrita {
		try {
			// The cast needs the write access object to implement IntAcessoCampanha;
			// AcessoCampanhaODI_Stub does, so a remote access reached through it passes.
			return ((IntAcessoCampanha)getAcessoEscrita()).apagaCampanhasVencidas(dataAtual);
		} catch (RemoteException e) {
			throw new ExcecaoCADFatal(e);
		}	
	}
}
