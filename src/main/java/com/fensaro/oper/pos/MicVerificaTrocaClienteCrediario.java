/*
 * Decides whether the credit customer now in CMOS differs from the one recorded for the receipt,
 * and if so asks the operator how to go on. A change only matters when a receipt paid with the
 * form named by the FORMA_RECEBIMENTO_CARTAO_PROPRIO parameter carries generic receipt data; then
 * a message is displayed and a key is read. The result is 0 to carry on, and 1 when the operator
 * confirms with ENTRA or the component is not a PDV. It is 2 when the event is CLIENTE_CREDIARIO,
 * no customer is set, the operator presses another key or the display fails.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.cmos.pos.DadosClienteCrediario;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.components.pointOfSale.PDV;
import com.fensaro.devices.EventoDispositivoEntrada;
import com.fensaro.devices.EventoTeclado;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.constantes.ParametrosGerais;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.recebimentos.DadosRecebimento;
import com.fensaro.info.recebimentos.Recebimento;
import com.fensaro.info.recebimentos.RecebimentoAPrazo;
import com.fensaro.info.recebimentos.RecebimentoAVista;
import com.fensaro.info.recebimentos.RecebimentoGenerico;
import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.info.tiposGerais.ChaveInteira;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;
import com.fensaro.services.exceptions.ExcecaoP2k;
import com.fensaro.util.CSIDebug;

public class MicVerificaTrocaClienteCrediario extends MicroOperacao 
{
    public int processa(Componente componente, EventoTransicaoEstado 
		eventoTransicaoEstado, ParametroMacroOperacao macroOperacao) 
    {
        PDV pdv = null;
	    DadosClienteCrediario dados = null;
	    DadosClienteCrediario dadosClienteNoRecebimento = null;
	    boolean houveTrocaCliente = false;
	    
        try 
        {
            pdv = (PDV)componente;
        } 
        catch (ClassCastException ce) 
        {
            TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao("Cast inválido",
                    								new ExcecaoObjetoInvalido(), componente.getEstadoMacroOperacao(),
                    								new String[]{getClass().getName()}, getNumeroTransacao(componente),
                    								componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
            componente.trataExcecaoMic(transacaoErro, "ERRO18");
            return 1;
        }
             
        ControladorPerifericos per = componente.getPerifericos();
        GerenciadorCMOS cmos = (GerenciadorCMOS) per.getCmos();        
        dados = cmos.getDadosClienteCrediario();
        dadosClienteNoRecebimento = cmos.getDadosClienteCrediarioRecebimento();
        
        CSIDebug.println("Dados cliente crediario = " + dados);
        CSIDebug.println("Dados cliente crediario (recebimento) = " + dadosClienteNoRecebimento);
        
        String tecla = eventoTransicaoEstado.getIdEvento();
        // The CLIENTE_CREDIARIO event id is matched ignoring case. Like an absent current
        // customer, it ends the step with 2 before any comparison.
        if ((tecla != null && tecla.equalsIgnoreCase("CLIENTE_CREDIARIO")) || dados == null)
        	return 2;
        
        // No customer recorded for the receipt counts as no change; otherwise the two records are
        // compared with equals.
        if (dadosClienteNoRecebimento == null)
            houveTrocaCliente = false;
        else if (dadosClienteNoRecebimento.equals(dados))
            houveTrocaCliente = false;
        else
            houveTrocaCliente = true;
        
        if (houveTrocaCliente)
        {
            DadosRecebimento rec = buscaRecGenericoCrediario(componente);                            
            // With no matching generic receipt, the change is let through and the step returns 0.
            if (rec != null)
            {
                try
	            {                                        
	                per.imprimeDisplayOperador(MensagensPDV.getDescricao("PDV707"),"");
	                // Only a keyboard event is acted on; any other input event falls through to
	                // return 0.
	                EventoDispositivoEntrada evento = per.leDados(new long[]{1L});
	                if (evento instanceof EventoTeclado)
	                {
	        	        EventoTeclado eventot = (EventoTeclado)evento;
	        	        String tecla2 = eventot.getTeclaFinalizadora();
	        	        if (tecla2.equalsIgnoreCase("ENTRA"))
	        	        	return 1;
	        	        else
	        	        {
	        	            // Any key other than ENTRA copies the receipt's customer back as the
	        	            // current one, undoing the change before returning 2.
	        	            cmos.setDadosClienteCrediario(cmos.getDadosClienteCrediarioRecebimento());
	        	            return 2;
	        	        }
	                }
	            }
	            catch (ExcecaoNaoLocal e)
	            {
	                // If the message cannot be shown or the input cannot be read, the step returns
	                // 2 without asking.
	                CSIDebug.println(e);
	                
	                CSIDebug.println("MicVerificaTrocaClienteCrediario:: processa :: Não consegui exibirmengsagem no display");
	                return 2;
	            }
            }            
        }    

		return 0;        
    }
    
    /**
     * Returns the generic receipt data of the first CMOS receipt whose form code equals the
     * parametrized form. It returns null when none matches or when CMOS access throws ExcecaoP2k.
     */
    private DadosRecebimento buscaRecGenericoCrediario(Componente componente)
    {
        ControladorPerifericos control = componente.getPerifericos();
        GerenciadorCMOS cmos = null;
        DadosRecebimento resposta = null;
        Recebimento recebimento;

        try
        {
            cmos = (GerenciadorCMOS) control.getCmos();
            CSIDebug.println("MicVerificaTrocaClienteCrediario :: cmos (num recebimentos) - " + cmos.getNumRecebimento());

            int numRecebimentos = cmos.getNumRecebimento();
            // Receipts are indexed from 1 up to and including getNumRecebimento, so a count of 0
            // skips the loop and yields null.
            for (int i = 1; i <= numRecebimentos; i++)
            {
                recebimento = cmos.getRecebimento(i);
                String val = ParametrosGerais.getDescricao("FORMA_RECEBIMENTO_CARTAO_PROPRIO");
                // A parameter that does not parse as an integer leaves -1. A null receipt, or a
                // key that is not ChaveInteira, leaves the code at 0 and is compared as code 0.
                int formaParametrizada = -1;
                try
                {
                    formaParametrizada = Integer.parseInt(val);
                }
                catch (Exception ex)
                {
                }
                Chave chave;
                int codFormaRecebimento = 0;
                if (recebimento != null)
                {
                    chave = recebimento.getFormaRecebimentoAssociada();
                    if (chave instanceof ChaveInteira)
                    {
                        codFormaRecebimento = ((ChaveInteira) chave).getValor();
                    }
                }
                CSIDebug.println("MicVerificaTrocaClienteCrediario :: formaParametrizada - " + formaParametrizada);
                CSIDebug.println("MicVerificaTrocaClienteCrediario :: codFormaRecebimento - " + codFormaRecebimento);
                if (formaParametrizada == codFormaRecebimento)
                {
                    // For a RecebimentoAVista its single data object is checked, and for a
                    // RecebimentoAPrazo the entry stored under key 0 is checked. In both cases
                    // only a RecebimentoGenerico is accepted, and accepting it ends the search.
                    if (recebimento instanceof RecebimentoAVista)
                    {
                        RecebimentoAVista rec = (RecebimentoAVista) recebimento;
                        DadosRecebimento dadoRec = rec.getRecebimento();
                        if (dadoRec instanceof RecebimentoGenerico)
                        {
                            resposta = dadoRec;
                            break;
                        }
                    }
                    else
                    {
                        if (recebimento instanceof RecebimentoAPrazo)
                        {
                            RecebimentoAPrazo rec = (RecebimentoAPrazo) recebimento;
                            DadosRecebimento dadoRec = rec.getRecebimentos().busca(new ChaveInteira(0));
                            if (dadoRec instanceof RecebimentoGenerico)
                            {
                                resposta = dadoRec;
                                break;
                            }
                        }
                    }
                }
            }
        }
        catch (ExcecaoP2k p2k)
        {
        }

        // An ExcecaoP2k thrown while reading CMOS is swallowed above. Because a match breaks the
        // loop at once, that path reaches here with null.
        CSIDebug.println("MicVerificaTrocaClienteCrediario :: Imprime cupom venda - " + resposta);

        return resposta;
    }
}
