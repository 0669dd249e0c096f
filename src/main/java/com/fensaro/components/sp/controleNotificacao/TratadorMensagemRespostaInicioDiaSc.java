/*
 * Processes a day-start reply for every store that buscaTodasLojas returns for the origin service.
 * For each store it writes the movement date from the message and then runs synchronization, but
 * only when the reply carries no exception or reports the day as not open. If a lookup or
 * persistence error stops the loop, the last store reached gets its earlier movement date written
 * back, and the error is stored as a communication error transaction. All store work goes through
 * the getControleNotificacao() inherited from the generic non-immediate handler.
 */
package com.fensaro.components.sp.controleNotificacao;

import com.fensaro.info.datas.Data;
import com.fensaro.info.estruturaEmpresa.Loja;
import com.fensaro.info.mensagens.epSc.MensagemRespostaInicioDiaSc;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.services.communication.messaging.ExcecaoTratadorOcupado;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoP2k;
import com.fensaro.services.exceptions.manager.InformeExcecao;
import com.fensaro.util.CSIDebug;

final class TratadorMensagemRespostaInicioDiaSc extends com.fensaro.components.sp.controleNotificacao.TratadorGenericoMensagensNaoImediatas
{
    public TratadorMensagemRespostaInicioDiaSc()
    throws com.fensaro.services.communication.messaging.ExcecaoTipoMensagemInvalido
    {
        incluiTipoDeMensagem((classeMensagemRespostaInicioDiaSc == null ? (classeMensagemRespostaInicioDiaSc = carregaClasse("com.fensaro.info.mensagens.epSc.MensagemRespostaInicioDiaSc")) : classeMensagemRespostaInicioDiaSc));
    }

    @Override
    public void trataMensagem(com.fensaro.services.communication.messaging.Mensagem msg, com.fensaro.services.communication.Servico origem)
    throws ExcecaoTratadorOcupado
    {
        boolean diaAberto;
        InformeExcecao excecaoOcorrida;
        Data dataMovimento;
        com.fensaro.util.CSIDebug.println("TratadorMensagemRespostaInicioDiaSc -> trataMensagem -> INICIO", 3);
        ChaveString chaveLoja;
        Data dataMovimentoLoja;
        ExcecaoP2k excecao;
        java.util.Vector lojas;
        Loja loja;
        MensagemRespostaInicioDiaSc mensagem;

        chaveLoja = null;
        dataMovimentoLoja = null;
        excecao = null;
        lojas = null;
        loja = null;
        
        // Unchecked cast; MensagemRespostaInicioDiaSc is the only class the constructor registers.
        mensagem = (MensagemRespostaInicioDiaSc) msg;


        // Both values come from the message and stay the same for every store, so the condition in
        // the loop decides the same way for all of them.
        diaAberto = mensagem.isDiaAberto();
        excecaoOcorrida = mensagem.getExcecaoOcorrida();

        try
        {
            lojas = getControleNotificacao().buscaTodasLojas(origem);

            for (int i = 0; i < lojas.size(); i++)
            {
                loja = (Loja) lojas.elementAt(i);

                // chaveLoja and dataMovimentoLoja keep the values of the last store reached, and
                // the restore after the loop uses them if an exception was caught.
                chaveLoja = (ChaveString) loja.getChave();

                dataMovimentoLoja = loja.getDataMovto();

                // Example: an exception together with diaAberto true skips every store, while the
                // same exception with diaAberto false still updates and synchronizes each one.
                CSIDebug.println("TratadorMensagemRespostaInicioDiaSc -> trataMensagem -> dia aberto: " + diaAberto, 3);
                CSIDebug.println("TratadorMensagemRespostaInicioDiaSc -> trataMensagem -> ocorreu erro: " + excecaoOcorrida, 3);



                //Se não ocorreu nenhum erro ou o dia não está aberto...
                if ((excecaoOcorrida == null) || (!diaAberto))
                {
                    //Lê a nova data de movimentação da mensagem
                    dataMovimento = mensagem.getDataMovimento();

                    CSIDebug.println("TratadorMensagemRespostaInicioDiaSc -> trataMensagem -> Data de Movimento: " + dataMovimento, 3);

                    //Atualiza a data do movimento na loja
                    getControleNotificacao().atualizaDataMovimentoLoja(chaveLoja, dataMovimento);

                    //Realiza a sincronização da loja
                    getControleNotificacao().realizaSincronizacao(chaveLoja);
                }
            }
        }
        catch(ExcecaoObjetoInexistente erro)
        {
            // Only these two checked exceptions are captured; a runtime exception leaves
            // trataMensagem with no restore and no logging.
            excecao = erro;
        }
        catch (ExcecaoErroCAD erro)
        {
            excecao = erro;
        }


        //Em caso de exceção, restaura a data de movimento da loja e registra o erro
        if ((excecao != null) && (dataMovimentoLoja != null) && (chaveLoja != null))
        {
            // The restore needs at least one store to have been reached; if buscaTodasLojas itself
            // failed, chaveLoja is still null and the error is neither restored nor logged.
            try
            {
                // Writes back the date read from that store before it was updated, undoing the
                // change for that store only; stores handled earlier in the loop keep the new
                // date.
                getControleNotificacao().atualizaDataMovimentoLoja(chaveLoja, dataMovimentoLoja);

                com.fensaro.info.transacoes.erro.TransacaoErro transacao = com.fensaro.components.sp.controleNotificacao.GerenciadorLogTransacaoComunicacao.getInstancia().geraTransacaoErroComunicacao(excecao);
                com.fensaro.components.sp.controleNotificacao.GerenciadorLogTransacaoComunicacao.getInstancia().gravaTransacaoErroProcessamento(transacao);
            }
            catch(Exception erro)
            {
                // Failures while restoring or logging are only printed and never propagate.
                erro.printStackTrace();
            }
        }

        com.fensaro.util.CSIDebug.println("TratadorMensagemRespostaInicioDiaSc -> trataMensagem -> FIM", 3);
    }

   private static Class carregaClasse(String nomeClasse)
   {
      try
      {
         return Class.forName(nomeClasse);
      }
      catch (ClassNotFoundException e)
      {
         throw new NoClassDefFoundError(e.getMessage());
      }
   }
    
   static Class classeMensagemRespostaInicioDiaSc;
}
