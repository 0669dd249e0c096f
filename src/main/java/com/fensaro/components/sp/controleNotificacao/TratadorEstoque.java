/*
 * Answers stock-status queries. The constructor registers MensagemEstoque and
 * MensagemConsultaExternaEstoque. trataMensagem handles MensagemEstoque instances by calling
 * buscaStatusEstoque on ControleNotificacao. A product code wrapped in # is first replaced by the
 * code read from the cartaoPrePago message file. Lookup failures become a MensagemRespostaEstoque
 * carrying an InformeExcecao, and any message that is not a MensagemEstoque gets null.
 */
package com.fensaro.components.sp.controleNotificacao;

import com.fensaro.info.constantes.MensagensPorArquivo;
import com.fensaro.info.datas.Hora;
import com.fensaro.info.mensagens.estoque.MensagemEstoque;
import com.fensaro.info.mensagens.estoque.MensagemRespostaEstoque;
import com.fensaro.info.sdi.interfacesEntradaSaida.ExcecaoErroLeitura;
import com.fensaro.services.communication.Servico;
import com.fensaro.services.communication.messaging.ExcecaoTipoMensagemInvalido;
import com.fensaro.services.communication.messaging.Mensagem;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoErroConexao;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoP2k;
import com.fensaro.services.exceptions.manager.InformeExcecao;
import com.fensaro.util.CSIDebug;

public class TratadorEstoque extends TratadorGenericoMensagensImediatas
{
	/**
	 * Both Class objects are shared by all instances and loaded by name only while null. A missing
	 * class aborts construction with NoClassDefFoundError.
	 */
	static Class classeMensagemEstoque;
	static Class classeMensagemConsultaExternaEstoque;

    public TratadorEstoque() throws ExcecaoTipoMensagemInvalido
    {
        super();         
        
       	Class c = classeMensagemEstoque;
    	if (c == null) {
            try {
                c = classeMensagemEstoque = Class.forName("com.fensaro.info.mensagens.estoque.MensagemEstoque");
            } catch (ClassNotFoundException cnf) {
                throw new NoClassDefFoundError(cnf.getMessage());
            }
    	}
        incluiTipoDeMensagem(c);
    	c = classeMensagemConsultaExternaEstoque;
    	if (c == null) {
            try {
                c = classeMensagemConsultaExternaEstoque = Class.forName("com.fensaro.info.mensagens.estoque.MensagemConsultaExternaEstoque");
            } catch (ClassNotFoundException cnf) {
                throw new NoClassDefFoundError(cnf.getMessage());
            }
    	}
        incluiTipoDeMensagem(c);
    }

    /**
     * Instance field initializers run right after super() and before the constructor body, so this
     * is ready before any message is handled, even though it is declared below the constructor.
     */
    private MensagensPorArquivo propCartaoPrePago = new MensagensPorArquivo( "cartaoPrePago" );
        
    public Mensagem trataMensagem(Mensagem msg, Servico origem)
	{
		MensagemRespostaEstoque msgResposta = null;
	
		if (msg instanceof MensagemEstoque) {
			ExcecaoP2k excecao = null;
            try
            {
                MensagemEstoque msgEstoque = (MensagemEstoque) msg;
                
                //Caso o produto comece com # e termine com #, deve ir buscar no properties o codigo do produto que vai ser buscado no P2k.
                String codProd = msgEstoque.getCodigoProduto();
                
                // For example, "#ab#" passes (length 4) and yields the key "ab". A lone "#" or
                // "##" also starts and ends with #, so requiring a length above 2 keeps an empty
                // key from being looked up.
                if( codProd != null && codProd.startsWith("#") && codProd.endsWith("#") && codProd.length() > 2 )
                {
                    try
                    {
                        String valor = codProd.substring( 1, codProd.length() -1 );
                        codProd = propCartaoPrePago.getDescricao( valor );
                        // The mapped code is written back into the incoming message, so
                        // buscaStatusEstoque, and anything else that reads the message later, sees
                        // the replacement.
                        msgEstoque.setCodigoProduto( codProd );
                    }
                    catch( ExcecaoP2k e )
                    {
                        CSIDebug.println( "TratadorEstoque.trataMensagem()::EXCECAO: " + e );
                        // A failed mapping is recorded as ExcecaoObjetoInexistente. That skips the
                        // stock query and leads to an error reply below.
                        excecao = new ExcecaoObjetoInexistente();
                    }
                    catch( Throwable e )
                    {
                        e.printStackTrace();
                        excecao = new ExcecaoObjetoInexistente("", e);
                    }
                }

                CSIDebug.println( "TratadorEstoque::trataMensagem()::excecao: " + excecao );
                
                // The stock query runs only if the code mapping above did not record an exception.
                if( excecao == null )
                {
                    msgResposta = getControleNotificacao().buscaStatusEstoque(msgEstoque);    
                }
            }
            catch (ExcecaoObjetoInexistente e) { e.printStackTrace(); excecao = e; }
            catch (ExcecaoErroCAD e) { e.printStackTrace(); excecao = e; }
            catch (ExcecaoErroConexao e) { e.printStackTrace(); excecao = e; }
			catch (ExcecaoErroLeitura e) { e.printStackTrace(); excecao = e; }

			if (excecao != null) {
				// A read error supplies its detail as a one-element array from getDetalhe, while
				// the other exceptions supply getInformacoesDetalhe. Both replies also carry the
				// class name, code, current time and complement.
				if (excecao instanceof ExcecaoErroLeitura) {
					InformeExcecao ie = new InformeExcecao(excecao.getClass().getName(),
														   excecao.getCodigo(),
														   new String[] { excecao.getDetalhe() },
														   new Hora(),
														   excecao.getComplemento());

					msgResposta = new MensagemRespostaEstoque(ie);
				} 
				else {
					InformeExcecao ie = new InformeExcecao(excecao.getClass().getName(),
														   excecao.getCodigo(),
														   excecao.getInformacoesDetalhe(),
														   new Hora(),
														   excecao.getComplemento());

					msgResposta = new MensagemRespostaEstoque(ie);
				}
			}
		}

		return msgResposta;
    }
}
