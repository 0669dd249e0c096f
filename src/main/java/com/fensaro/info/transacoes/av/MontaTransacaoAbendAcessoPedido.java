package com.fensaro.info.transacoes.av;

import com.fensaro.info.datas.Data;
import com.fensaro.info.datas.ExcecaoDataInvalida;
import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.Dado;
import com.fensaro.info.tiposGerais.DadoOpcaoVetorGeral;
import com.fensaro.info.tiposGerais.DadoOpcaoVetorValorString;
import com.fensaro.info.tiposGerais.DadosGerais;
import com.fensaro.info.tiposGerais.IntManutencaoDados;
import com.fensaro.info.tiposGerais.ObjetoCadastro;
import com.fensaro.info.tiposGerais.TipoTransacaoBanco;
import com.fensaro.info.transacoes.ChaveTransacao;
import com.fensaro.info.transacoes.DadosTransacao;
import com.fensaro.info.transacoes.DadosTransacaoComAutorizacao;
import com.fensaro.info.transacoes.DadosTransacaoComOperador;
import com.fensaro.info.transacoes.TLog;
import com.fensaro.info.transacoes.Transacao;
import com.fensaro.info.transacoes.TransacaoComAutorizacao;
import com.fensaro.info.transacoes.TransacaoComOperador;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoIntegridadeReferencial;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;
import com.fensaro.services.exceptions.ExcecaoParametroInvalido;
import com.fensaro.services.exceptions.ExcecaoStringInvalido;
import com.fensaro.services.exceptions.ExcecaoVersaoIncorreta;
import com.fensaro.services.exceptions.manager.ConjuntoInformeExcecao;
import com.fensaro.services.exceptions.manager.DadoInformeExcecao;
import com.fensaro.services.exceptions.manager.DadoOpcaoVetorInformeExcecao;
import com.fensaro.services.exceptions.manager.InformeExcecao;
import com.fensaro.util.CSIDebug;

import java.util.Enumeration;
import java.util.Vector;

/**
 * Builds, changes, looks up and removes TransacaoAbendAcessoPedido records in the tLog store.
 * Every public method accepts only DadosTransacaoAbendAcessoPedido.
 */
public class MontaTransacaoAbendAcessoPedido implements IntManutencaoDados{
    
    /**
     * All reads and writes go through this store, which is set once in the constructor.
     */
    TLog tLog;
    
    public MontaTransacaoAbendAcessoPedido(TLog newTLog){
        tLog = newTLog;
    }

    /**
     * Loads the stored transaction by the key built from the data and applies only the fields
     * whose Dado is flagged with getAltera(). It returns the changed object without saving it;
     * atualiza does the saving. The data's start-of-validity date must be present and flagged,
     * otherwise TR179 is thrown.
     */
    public ObjetoCadastro altera(DadosGerais dado, boolean checaVersao) throws ExcecaoErroCAD,ExcecaoDadoInvalido ,ExcecaoObjetoInexistente {
        // Any other DadosGerais subtype is rejected here, before the casts below can fail.
        if ((dado == null) || (!(dado instanceof DadosTransacaoAbendAcessoPedido))){
            throw new ExcecaoDadoInvalido("TG40", "TransacaoAbendAcessoPedido", null);
        }
        
        // testa o argumento dado tipo TransacaoAbendAcessoPedido
        DadosTransacaoAbendAcessoPedido dadosTransacaoAbendAcessoPedido = (DadosTransacaoAbendAcessoPedido) dado;
                
        // cria uma nova referencia para um TransacaoAbendAcessoPedido(ObjetoCadastro antigo)
        TransacaoAbendAcessoPedido transacaoAbendAcessoPedido = null;
        
        // verifica se a DataInicioValidade,tipo Data da classe DadosCadastro, é válida
        if ((((DadosGerais)dadosTransacaoAbendAcessoPedido).getDataInicioValidade() != null) && ((Dado)((DadosGerais)dadosTransacaoAbendAcessoPedido).getDataInicioValidade()).getAltera())
        {
            // obtém a nova data de inicio de validade (o valor não é usado aqui)
            ((DadosGerais)dadosTransacaoAbendAcessoPedido).getDataInicioValidade().getValor();
                        
            // define um novo objeto a partir de ChaveTransacao, em seguida busca o mesmo no banco de dados TLog
            transacaoAbendAcessoPedido = (TransacaoAbendAcessoPedido)tLog.busca((ChaveTransacao)getChave(dado));
            
            // compara a data de inicio de validade , com a data do objeto do banco
            if (((DadosGerais)dadosTransacaoAbendAcessoPedido).getDataInicioValidade().getValor().depoisSemHora(((ObjetoCadastro)transacaoAbendAcessoPedido).getDataInicioValidade()))
            {
                // A new start-of-validity date later than the stored one is rejected. Equal or
                // earlier dates are accepted, and the time of day is not compared.
                throw new ExcecaoDadoInvalido("TR180");
            }
            
            /*************************
             *  Teste da Versão
             ************************/
            // checa a versão do objeto do banco contra a versão informada
            if (((checaVersao) && ((ObjetoCadastro)transacaoAbendAcessoPedido).getNumeroVersao() == ((DadosGerais)dadosTransacaoAbendAcessoPedido).getNumeroVersao()) || (!checaVersao))
            {
                // verifica se a ChavePedido,tipo ChavePedido da classe DadosPedido, é válida
                if ((dadosTransacaoAbendAcessoPedido.getChavePedido() != null) && ((Dado)dadosTransacaoAbendAcessoPedido.getChavePedido()).getAltera())
                {
                    // determina a nova ChavePedido para variavel chavePedido e o atribui
                    transacaoAbendAcessoPedido.setChavePedido(dadosTransacaoAbendAcessoPedido.getChavePedido().getValor());
                }
                
                // verifica se a ChaveOperador da classe DadosTransacaoComOperador é válida
                if ((((DadosTransacaoComOperador)dadosTransacaoAbendAcessoPedido).getChaveOperador() != null) && ((Dado)((DadosTransacaoComOperador)dadosTransacaoAbendAcessoPedido).getChaveOperador()).getAltera())
                {
                    // determina a nova ChaveOperador e o atribui
                    ((TransacaoComOperador)transacaoAbendAcessoPedido).setChaveOperador(((DadosTransacaoComOperador)dadosTransacaoAbendAcessoPedido).getChaveOperador().getValor());
                }
                
                
                // verifica se o UsuarioAutorizacao,tipo Chave da classe DadosTransacaoComAutorizacao, é válida
                if ((((DadosTransacaoComAutorizacao)dadosTransacaoAbendAcessoPedido).getUsuarioAutorizacao() != null) && ((Dado)((DadosTransacaoComAutorizacao)dadosTransacaoAbendAcessoPedido).getUsuarioAutorizacao()).getAltera())
                {
                    // determina o novo UsuarioAutorizacao para variavel UsuarioAutorizacao e o atribui
                    ((TransacaoComAutorizacao)transacaoAbendAcessoPedido).setUsuarioAutorizacao(((DadosTransacaoComAutorizacao)dadosTransacaoAbendAcessoPedido).getUsuarioAutorizacao().getValor());
                }                
                
                // verifica se o EventoAutorizacao,tipo String da classe DadosTransacaoComAutorizacao, é válida
                if ((((DadosTransacaoComAutorizacao)dadosTransacaoAbendAcessoPedido).getEventoAutorizacao() != null) && ((Dado)((DadosTransacaoComAutorizacao)dadosTransacaoAbendAcessoPedido).getEventoAutorizacao()).getAltera())
                {
                    // determina o novo EventoAutorizacao para variavel EventoAutorizacao e o atribui
                    ((TransacaoComAutorizacao)transacaoAbendAcessoPedido).setEventoAutorizacao(((DadosTransacaoComAutorizacao)dadosTransacaoAbendAcessoPedido).getEventoAutorizacao().getValor());
                }
                
                // verifica se o numero da transacao DadoSimples,tipo int da classe DadosTransacao, é válido
                if ((((DadosTransacao)dadosTransacaoAbendAcessoPedido).getNumeroTransacao() != null) && ((Dado)((DadosTransacao)dadosTransacaoAbendAcessoPedido).getNumeroTransacao()).getAltera())
                {
                    // determina o novo numero da transacao para variavel transacaoAbendAcessoPedido e o atribui
                    ((Transacao)transacaoAbendAcessoPedido).setNumero(((DadosTransacao)dadosTransacaoAbendAcessoPedido).getNumeroTransacao().getValor());
                }
                
                // verifica se o Status,tipo String da classe DadosTransacao,é válido
                if ((((DadosTransacao)dadosTransacaoAbendAcessoPedido).getStatus() != null) && ((Dado)((DadosTransacao)dadosTransacaoAbendAcessoPedido).getStatus()).getAltera())
                {
                    // determina o novo Status e o atribui
                    try
                    {
                        ((Transacao)transacaoAbendAcessoPedido).setStatus(((DadosTransacao)dadosTransacaoAbendAcessoPedido).getStatus().getValor());
                    }
                    catch (ExcecaoStringInvalido e)
                    {
                        // exceção - Erro de dado inválido
                        throw new ExcecaoDadoInvalido(e);
                    }
                }            
                
                // verifica se o numero do pdv DadoSimples,tipo String da classe DadosTransacao, é válido
                if ((((DadosTransacao)dadosTransacaoAbendAcessoPedido).getNumeroPDV() != null) && ((Dado)((DadosTransacao)dadosTransacaoAbendAcessoPedido).getNumeroPDV()).getAltera())
                {
                    // determina o novo numero do pdv para variavel transacaoAbendAcessoPedido e o atribui
                    ((Transacao)transacaoAbendAcessoPedido).setNumeroPDV(((DadosTransacao)dadosTransacaoAbendAcessoPedido).getNumeroPDV().getValor());
                }
                
                // verifica se o CodigoLoja,tipo String da classe DadosTransacao,é válido
                if ((((DadosTransacao)dadosTransacaoAbendAcessoPedido).getCodigoLoja() != null) && ((Dado)((DadosTransacao)dadosTransacaoAbendAcessoPedido).getCodigoLoja()).getAltera())
                {
                    // determina o novo CodigoLoja e o atribui
                    try
                    {
                        ((Transacao)transacaoAbendAcessoPedido).setCodigoLoja(((DadosTransacao)dadosTransacaoAbendAcessoPedido).getCodigoLoja().getValor());
                    }
                    catch (ExcecaoStringInvalido e)
                    {
                        // exceção - Erro de dado inválido
                        throw new ExcecaoDadoInvalido(e);
                    }
                }
                
                // verifica se a data da transacao DadoSimples da classe DadosTransacao é válida
                if ((((DadosTransacao)dadosTransacaoAbendAcessoPedido).getData() != null) && ((Dado)((DadosTransacao)dadosTransacaoAbendAcessoPedido).getData()).getAltera())
                {
                    // determina a nova data da transacao para variavel transacaoAbendAcessoPedido e o atribui
                    ((Transacao)transacaoAbendAcessoPedido).setData(((DadosTransacao)dadosTransacaoAbendAcessoPedido).getData().getValor());
                }
                
                // verifica se a data de abertura da transacao DadoSimples,tipo Data da classe DadosTransacao, é válido
                if ((((DadosTransacao)dadosTransacaoAbendAcessoPedido).getDataAbertura() != null) && ((Dado)((DadosTransacao)dadosTransacaoAbendAcessoPedido).getDataAbertura()).getAltera())
                {
                    // determina a nova data de abertura da transacao para variavel transacaoAbendAcessoPedido e o atribui
                    ((Transacao)transacaoAbendAcessoPedido).setDataAbertura(((DadosTransacao)dadosTransacaoAbendAcessoPedido).getDataAbertura().getValor());
                }
                
                // verifica se o InformeExcecao,tipo InformeExcecao da classe DadosTransacao,é válido
                if ((((DadosTransacao)dadosTransacaoAbendAcessoPedido).getInformeExcecao() != null) && ((DadosTransacao)dadosTransacaoAbendAcessoPedido).getInformeExcecao().getAltera())
                {
                    // retorna o InformeExcecao a partir da super classe transacao e senta em InformeExcecao
                    ConjuntoInformeExcecao conjuntoInformeExcecao = ((Transacao)transacaoAbendAcessoPedido).getInformeExcecao();

                    // Each element carries its own operation ("inclusao", "exclusao" or
                    // "alteracao"). The elements are applied in vector order, so a later element
                    // sees the effect of an earlier one. An unknown operation string is ignored.
                    Enumeration enumInformeExcecao = ((DadosTransacao)dadosTransacaoAbendAcessoPedido).getInformeExcecao().getValor().elements();
                    
                    /********************************************
                    *  PERCORRE ITENS DE DadoOpcaoVetorInformesExcecao
                    ********************************************/
                    while(enumInformeExcecao.hasMoreElements())
                    {
                        DadoOpcaoVetorInformeExcecao elementoInformeExcecao = (DadoOpcaoVetorInformeExcecao)enumInformeExcecao.nextElement();
                        
                        
                        /*******************************************
                         *  Se for INCLUSAO
                         ******************************************/ 
                        if (((DadoOpcaoVetorGeral)elementoInformeExcecao).getTipoOperacao().equals("inclusao"))
                        {
                            // retorna do dado o DadoInformeExcecao e senta em dadoInformeExcecao
                            DadoInformeExcecao dadoInformeExcecao = (DadoInformeExcecao)elementoInformeExcecao.getValor();
                                                        
                            /********************************************
                             *  MONTA InformeExcecao
                             ********************************************/
                            CSIDebug.println("MontaTransConsultaProduto::altera - vai chamar o montaInformeExcecao...");
                            // This builds a fresh InformeExcecao, so a missing name, message code
                            // or time throws ExcecaoDadoInvalido and stops the whole change.
                            InformeExcecao informeExcecao = montaInformeExcecao(dadoInformeExcecao);
                            CSIDebug.println("MontaTransConsultaProduto::altera - saiu do montaInformeExcecao... OK");
                            
                            /********************************************
                             *  INCLUIR O INFORMEEXCECAO NA LISTA
                             ********************************************/
                             // verifica se existe conjuntoInformeExcecao e cria um novo encaso necessario
                             if (conjuntoInformeExcecao == null)
                             {
                                // The list is created only when an item has to be added to a
                                // transaction that had none yet.
                                conjuntoInformeExcecao = new ConjuntoInformeExcecao();
                             }
                             
                             // inclui o informeExcecao no conjuntoInformeExcecao
                             conjuntoInformeExcecao.inclui(informeExcecao);
                        }
                       
                        /*********************************************
                         *  FIM MONTA INFORMEEXCECAO
                         *********************************************/
                        
                        /*******************************************
                         *  Se for EXCLUSAO
                         ******************************************/ 
                        else if (((DadoOpcaoVetorGeral)elementoInformeExcecao).getTipoOperacao().equals("exclusao"))
                        {
                            /********************************************
                             *  EXCLUIR O INFORMEEXCECAO NA LISTA
                             ********************************************/
                            conjuntoInformeExcecao.deleta(montaInformeExcecao((DadoInformeExcecao)elementoInformeExcecao.getValor()));
                        } 
                        
                        /*******************************************
                         *  Se for ALTERACAO
                         ******************************************/ 
                        else if (((DadoOpcaoVetorGeral)elementoInformeExcecao).getTipoOperacao().equals("alteracao"))
                        {                            
                            /********************************************
                             *  ALTERAR INFORMEEXCECAO NA LISTA
                             ********************************************/
                            Enumeration enumeration = conjuntoInformeExcecao.elementos();
                            if (enumeration != null)
                            {
                                CSIDebug.println("MontaTransConsultaProduto::altera - Vai alterar os detalhes da InformeExcecao...");
                                // Procura pela InformeExcecao que está sendo alterada
                                while (enumeration.hasMoreElements())
                                {
                                    InformeExcecao infoExcecao = (InformeExcecao)enumeration.nextElement();
                                    ChaveString chaveInfo = (ChaveString)infoExcecao.getChave();
                                    
                                    // The lookup key is the exception name followed directly by
                                    // its time as text, with no separator, so it must match how
                                    // InformeExcecao builds its own ChaveString. An alteration
                                    // changes only the entries whose key equals this one, and
                                    // leaves the list untouched when none match.
                                    ChaveString chaveDadoInfo = new ChaveString(((DadoInformeExcecao)elementoInformeExcecao.getValor()).getNomeExcecao().getValor() 
                                    + ((DadoInformeExcecao)elementoInformeExcecao.getValor()).getHora().getValor().horaToString());
                                    
                                    CSIDebug.println("MontaTransConsultaProduto::altera - Vai comparar as chaves...");
                                    CSIDebug.println("MontaTransConsultaProduto::altera - chaveInfo.getValor() = " + chaveInfo.getValor());
                                    CSIDebug.println("MontaTransConsultaProduto::altera - chaveDadoInfo.getValor() = " + chaveDadoInfo.getValor());
                                    // Every stored entry is compared, not just the first, so each
                                    // entry with an equal key receives the same changes.
                                    if (chaveInfo.equals(chaveDadoInfo))
                                    {
                                        CSIDebug.println("MontaTransConsultaProduto::altera - Chaves iguais!!!");
                                        CSIDebug.println("MontaTransConsultaProduto::altera - vai chamar o alteraInformeExcecao...");
                                        // Se for a mesma, então altera os detalhes pedidos
                                        alteraInformeExcecao(infoExcecao, ((DadoInformeExcecao)elementoInformeExcecao.getValor()));
                                        CSIDebug.println("MontaTransConsultaProduto::altera - saiu do alteraInformeExcecao... OK");
                                    }
                                    CSIDebug.println("MontaTransConsultaProduto::altera - Alterou os detalhes da InformeExcecao...");
                                }
                            }
                        }                        
                    }
                    
                    // seta na classe TransacaoAbendAcessoPedido o conjuntoInformeExcecao
                    ((Transacao)transacaoAbendAcessoPedido).setInformeExcecao(conjuntoInformeExcecao);
                }
                
                // verifica se o pedido foi processado pela SP,tipo boolean da classe DadosTransacao,é válido
                if ((((DadosTransacao)dadosTransacaoAbendAcessoPedido).getProcessadoSP() != null) && ((Dado)((DadosTransacao)dadosTransacaoAbendAcessoPedido).getProcessadoSP()).getAltera())
                {
                    // determina se foi processado pela SP e o atribui
                    ((Transacao)transacaoAbendAcessoPedido).setProcessadoSP(((DadosTransacao)dadosTransacaoAbendAcessoPedido).getProcessadoSP().getValor());
                }
                
                // verifica se a origem da transacao, tipo String da classe DadosTransacao, é válida
                if ((((DadosTransacao)dadosTransacaoAbendAcessoPedido).getOrigemTransacao() != null) && ((Dado)((DadosTransacao)dadosTransacaoAbendAcessoPedido).getOrigemTransacao()).getAltera())
                {
                    // determina a origem da transacao e a atribui
                    ((Transacao)transacaoAbendAcessoPedido).setOrigemTransacao(((DadosTransacao)dadosTransacaoAbendAcessoPedido).getOrigemTransacao().getValor());
                }
                
                // verifica se a DataUltimaAlteracao,tipo Data da classe DadosCadastro, é válida
                if ((((DadosGerais)dadosTransacaoAbendAcessoPedido).getDataUltimaAlteracao() != null) && ((Dado)((DadosGerais)dadosTransacaoAbendAcessoPedido).getDataUltimaAlteracao()).getAltera())
                {
                    // determina a nova data de ultima alteracao e a atribui
                    try
                    {
                        ((ObjetoCadastro)transacaoAbendAcessoPedido).setDataUltimaAlteracao(((DadosGerais)dadosTransacaoAbendAcessoPedido).getDataUltimaAlteracao().getValor());
                    }
                    catch (ExcecaoDataInvalida e)
                    {
                        // exceção - Erro de dado invalido
                        throw new ExcecaoDadoInvalido(e);
                    }
                }
            }
            else
            {
                // exceção - Versao incorreta
                throw new ExcecaoDadoInvalido(new ExcecaoVersaoIncorreta());
            }
        }
        else
        {
            // Excecao - Dado invalido , Data de inicio de validade não informada
            throw new ExcecaoDadoInvalido("TR179",null,"Data de início de validade não informada.");
        }
        return transacaoAbendAcessoPedido;
        
    }

    /**
     * alteraInformeExcecao - Altera os detalhes de InformeExcecao
     */
    private void alteraInformeExcecao(InformeExcecao infoExcecao, DadoInformeExcecao dadoInformeExcecao) throws ExcecaoDadoInvalido
    {
        
        // Vamos alterar o complemento? Foi informado como dado?
        if ((dadoInformeExcecao.getComplemento() != null) && (dadoInformeExcecao.getComplemento().getValor() != null) && (((Dado)dadoInformeExcecao.getComplemento()).getAltera()))
        {
            // The complemento is replaced only when a non-null value is given and flagged for
            // change. A null value leaves the stored complemento as it was.
            infoExcecao.setComplemento(dadoInformeExcecao.getComplemento().getValor());
        }
        
        // Vamos alterar um detalhe? Foi informado como dado opcao vetor?
        if ((dadoInformeExcecao.getInformacoesDetalhe() != null) && (dadoInformeExcecao.getInformacoesDetalhe().getValor() != null) && (dadoInformeExcecao.getInformacoesDetalhe().getAltera()))
        {
            CSIDebug.println("MontaTransConsultaProduto::alteraInformeExcecao - Vamos alterar os detalhes...");
            Vector detalhes = dadoInformeExcecao.getInformacoesDetalhe().getValor();
            DadoOpcaoVetorValorString detalhe;
            
            // detalhes sera dimensionado com tamanho +1 caso tenha que ser criado
            // um novo detalhe.
            String[] detalhesOriginal = infoExcecao.getInformacoesDetalhe();
            // Both names start out pointing to the same array. Each added detail is placed in the
            // last slot of the array the loop is building, and earlier slots are copied from the
            // previous result. For example, adding "x" to {"a","b"} gives {"a","b","x"}.
            String[] newDetalhes = detalhesOriginal;
            
            // Procura no Vector de detalhes a operacao a ser realizada
            for (int i = 0; i < detalhes.size(); i++)
            {
                detalhe = (DadoOpcaoVetorValorString)detalhes.get(i);
                CSIDebug.println("MontaTransConsultaProduto::alteraInformeExcecao - Detalhe " + i);
                
                // Null items, and items with no value, are skipped, so they never add an empty
                // slot.
                if ((detalhe != null) && (detalhe.getValor() != null))
                {
                    // Only "inclusao" items change the details here. Any other operation in the
                    // vector is passed over with no effect.
                    if (((DadoOpcaoVetorGeral)detalhe).getTipoOperacao().equals("inclusao"))
                    {
                        CSIDebug.println("MontaTransConsultaProduto::alteraInformeExcecao - Inclusao de detalhe");
                        // Inclusao
                        if ((newDetalhes.length == 1) && (newDetalhes[0] == null))
                            CSIDebug.println("MontaTransConsultaProduto::alteraInformeExcecao - Nao precisa redimensionar o array");
                        else
                        {
                            CSIDebug.println("MontaTransConsultaProduto::alteraInformeExcecao - Redimensionando array");
                            // An existing array that is a single null slot is filled in place
                            // rather than grown. For example, adding "x" to {null} gives {"x"},
                            // not {null,"x"}.
                            newDetalhes = new String[newDetalhes.length + 1];
                        }
                        
                        for (int j = 0; j < newDetalhes.length -1; j++)
                        {
                            CSIDebug.println("MontaTransConsultaProduto::alteraInformeExcecao - Recebendo elemento " + j + " do array original" );
                            newDetalhes[j] = detalhesOriginal[j];
                        }
                        
                        // Inclui no ultimo elemento
                        newDetalhes[newDetalhes.length -1] = detalhe.getValor();
                        
                        // Coloca o array redimensionado na variavel original
                        detalhesOriginal = newDetalhes;
                    }
                }
            }
            // Coloca o array detalhes  na variavel original
            infoExcecao.setInformacoesDetalhe(newDetalhes);
            
         }
    }
    
    public void atualiza(DadosGerais dado, boolean checaVersao) throws ExcecaoErroCAD, ExcecaoObjetoInexistente, ExcecaoDadoInvalido {
        if ((dado== null) || (!(dado instanceof DadosTransacaoAbendAcessoPedido))){
            throw new ExcecaoDadoInvalido("TG40", "TransacaoAbendAcessoPedido", null);
        }
        // The version check and all field rules come from altera. The store is written only if
        // altera finishes without throwing.
        TransacaoAbendAcessoPedido transacaoAbendAcessoPedido = (TransacaoAbendAcessoPedido)altera(dado, checaVersao);
        tLog.atualiza(transacaoAbendAcessoPedido);        
    }

    /**
     * Returns whether a transaction with this data's key exists.
     */
    public boolean consulta(DadosGerais dado) throws ExcecaoErroCAD, ExcecaoDadoInvalido {
        if ((dado== null) || (!(dado instanceof DadosTransacaoAbendAcessoPedido))){
            throw new ExcecaoDadoInvalido("TG40", "TransacaoAbendAcessoPedido", null);
        }
        // The key takes date, PDV, transaction number and store code from the data, so all four
        // must be present even for a lookup.
        ChaveTransacao chave = (ChaveTransacao)getChave(dado);
        return tLog.consulta(chave);
    }

    /**
     * Removes the transaction by key. Only the four key fields of the data are used.
     */
    public void exclui(DadosGerais dado) throws ExcecaoIntegridadeReferencial, ExcecaoErroCAD, ExcecaoObjetoInexistente, ExcecaoDadoInvalido {
        if ((dado== null) || (!(dado instanceof DadosTransacaoAbendAcessoPedido))){
            throw new ExcecaoDadoInvalido("TG40", "TransacaoAbendAcessoPedido", null);
        }
        ChaveTransacao chave = (ChaveTransacao)getChave(dado);
        tLog.exclui(chave);
    }

    public Chave getChave(DadosGerais dado) throws  ExcecaoDadoInvalido {
        if ((dado== null) || (!(dado instanceof DadosTransacaoAbendAcessoPedido))){
            throw new ExcecaoDadoInvalido("TG40", "TransacaoAbendAcessoPedido", null);
        }
        // These four values identify the transaction in tLog. The getters are read without a null
        // check, so each field must be set on the data.
        ChaveTransacao chave =  new ChaveTransacao(((DadosTransacaoAbendAcessoPedido)dado).getData().getValor(),
                                                   ((DadosTransacaoAbendAcessoPedido)dado).getNumeroPDV().getValor(),
                                                   ((DadosTransacaoAbendAcessoPedido)dado).getNumeroTransacao().getValor(),
                                                   ((DadosTransacaoAbendAcessoPedido)dado).getCodigoLoja().getValor());
        return chave;
    }

    public void inclui(DadosGerais dado) throws  ExcecaoErroCAD, ExcecaoDadoInvalido, ExcecaoObjetoJaExistente {
        if ((dado== null) || (!(dado instanceof DadosTransacaoAbendAcessoPedido))){
            throw new ExcecaoDadoInvalido("TG40", "TransacaoAbendAcessoPedido", null);
        }
        // The object is built in full before it is written, so invalid data never reaches tLog.
        tLog.inclui((TransacaoAbendAcessoPedido)monta(dado));
    }

    /**
     * Builds a new transaction that is not yet saved. Start-of-validity date, transaction number,
     * PDV, date and store code are all required, and the checks run in that order. They throw
     * TR178, TR147, TR146, TR148 and TR145. Order key and other fields are optional.
     */
    public ObjetoCadastro monta(DadosGerais dado) throws ExcecaoErroCAD, ExcecaoDadoInvalido{
        if ((dado == null) || (!(dado instanceof DadosTransacaoAbendAcessoPedido))){
            throw new ExcecaoDadoInvalido("TG40", "TransacaoAbendAcessoPedido", null);
        }
        
        // testa o argumento dado tipo TransacaoAbendAcessoPedido
        DadosTransacaoAbendAcessoPedido dadosTransacaoAbendAcessoPedido = (DadosTransacaoAbendAcessoPedido) dado;
                
        // cria uma nova referencia para um TransacaoAbendAcessoPedido(ObjetoCadastro novo)
        TransacaoAbendAcessoPedido transacaoAbendAcessoPedido = null;
        
        // These start at empty values but are always overwritten before use, because any missing
        // required field throws first.
        int numeroTransacao = 0;
        String numeroPDV = null;
        Data data = null;
        Chave chavePedido = null;
        String codigoLoja = null;
        Data dataInicioValidade = null;
        
        // verifica se a DataInicioValidade,tipo Data da classe DadoCadastro, é válida
        if ((((DadosGerais)dadosTransacaoAbendAcessoPedido).getDataInicioValidade() != null) && ((Dado)((DadosGerais)dadosTransacaoAbendAcessoPedido).getDataInicioValidade()).getAltera()){
            // determina o data inicio de validade para o objeto em questão
            dataInicioValidade = ((DadosGerais)dadosTransacaoAbendAcessoPedido).getDataInicioValidade().getValor();
            
            // verifica numero da transacao se esta valido e determina
            if ((((DadosTransacao)dadosTransacaoAbendAcessoPedido).getNumeroTransacao() != null) && ((Dado)((DadosTransacao)dadosTransacaoAbendAcessoPedido).getNumeroTransacao()).getAltera()){
                numeroTransacao = ((DadosTransacao)dadosTransacaoAbendAcessoPedido).getNumeroTransacao().getValor();
            }
            else{
                // exceção - Erro de dado invalido
                throw new ExcecaoDadoInvalido("TR147");
            }
            
            // verifica numero do pdv se esta valido e determina
            if ((((DadosTransacao)dadosTransacaoAbendAcessoPedido).getNumeroPDV() != null) && ((Dado)((DadosTransacao)dadosTransacaoAbendAcessoPedido).getNumeroPDV()).getAltera()){
                numeroPDV = ((DadosTransacao)dadosTransacaoAbendAcessoPedido).getNumeroPDV().getValor();
            }
            else{
                // exceção - Erro de dado invalido
                throw new ExcecaoDadoInvalido("TR146");
            }
            
            // verifica data da transacao se esta valida e determina
            if ((((DadosTransacao)dadosTransacaoAbendAcessoPedido).getData() != null) && ((Dado)((DadosTransacao)dadosTransacaoAbendAcessoPedido).getData()).getAltera()){
                data = ((DadosTransacao)dadosTransacaoAbendAcessoPedido).getData().getValor();
            }
            else{
                // exceção - Erro de dado invalido
                throw new ExcecaoDadoInvalido("TR148");
            }
            
            // verifica se a ChavePedido,tipo ChavePedido da classe DadosPedido, é válida
            if ((dadosTransacaoAbendAcessoPedido.getChavePedido() != null) && ((Dado)dadosTransacaoAbendAcessoPedido.getChavePedido()).getAltera())
            {
                // determina a ChavePedido e o atribui
                chavePedido = dadosTransacaoAbendAcessoPedido.getChavePedido().getValor();
            }
            
            // verifica se a CodigoLoja,tipo String da classe DadosTransacao, é válida
            if ((((DadosTransacao)dadosTransacaoAbendAcessoPedido).getCodigoLoja() != null) && ((Dado)((DadosTransacao)dadosTransacaoAbendAcessoPedido).getCodigoLoja()).getAltera())
            {
                // determina o CodigoLoja e o atribui
                codigoLoja = ((DadosTransacao)dadosTransacaoAbendAcessoPedido).getCodigoLoja().getValor();
            
                // cria a nova transacao com os dados da chave
                try{
                    // The object exists only from this point on, which is why the optional fields
                    // below are set after the store code check.
                    transacaoAbendAcessoPedido = new TransacaoAbendAcessoPedido(numeroTransacao, numeroPDV, data,chavePedido, codigoLoja);
                }
                catch(ExcecaoDataInvalida e){
                    throw new ExcecaoDadoInvalido(e);
                }
                catch(ExcecaoStringInvalido e){
                    throw new ExcecaoDadoInvalido(e);
                }
                // determina a nova data de inicio de validade para o objeto em questão.
                try{
                    ((ObjetoCadastro)transacaoAbendAcessoPedido).setDataInicioValidade(dataInicioValidade);
                }catch(ExcecaoDataInvalida e){
                    // exceção - Erro de dado invalido
                    throw new ExcecaoDadoInvalido(e);
                }
            }
            else{
                // exceção - Erro de dado invalido
                throw new ExcecaoDadoInvalido("TR145");
            }
            
            // verifica se a ChaveOperador,tipo Chave da classe DadosTransacaoComOperador, é válida
            if ((((DadosTransacaoComOperador)dadosTransacaoAbendAcessoPedido).getChaveOperador() != null) && ((Dado)((DadosTransacaoComOperador)dadosTransacaoAbendAcessoPedido).getChaveOperador()).getAltera())
            {
                // determina a ChaveOperador e o atribui
                ((TransacaoComOperador)transacaoAbendAcessoPedido).setChaveOperador(((DadosTransacaoComOperador)dadosTransacaoAbendAcessoPedido).getChaveOperador().getValor());
            }
            
            
            // verifica se o UsuarioAutorizacao,tipo Chave da classe DadosTransacaoComAutorizacao, é válida
            if ((((DadosTransacaoComAutorizacao)dadosTransacaoAbendAcessoPedido).getUsuarioAutorizacao() != null) && ((Dado)((DadosTransacaoComAutorizacao)dadosTransacaoAbendAcessoPedido).getUsuarioAutorizacao()).getAltera())
            {
                // determina o UsuarioAutorizacao e o atribui
                ((TransacaoComAutorizacao)transacaoAbendAcessoPedido).setUsuarioAutorizacao(((DadosTransacaoComAutorizacao)dadosTransacaoAbendAcessoPedido).getUsuarioAutorizacao().getValor());
            }
            
            // verifica se o EventoAutorizacao,tipo String da classe DadosTransacaoComAutorizacao, é válida
            if ((((DadosTransacaoComAutorizacao)dadosTransacaoAbendAcessoPedido).getEventoAutorizacao() != null) && ((Dado)((DadosTransacaoComAutorizacao)dadosTransacaoAbendAcessoPedido).getEventoAutorizacao()).getAltera())
            {
                // determina o EventoAutorizacao e o atribui
                ((TransacaoComAutorizacao)transacaoAbendAcessoPedido).setEventoAutorizacao(((DadosTransacaoComAutorizacao)dadosTransacaoAbendAcessoPedido).getEventoAutorizacao().getValor());
            }
            
            // verifica se o Status,tipo String da classe DadosTransacao,é válido
            if ((((DadosTransacao)dadosTransacaoAbendAcessoPedido).getStatus() != null) && ((Dado)((DadosTransacao)dadosTransacaoAbendAcessoPedido).getStatus()).getAltera())
            {
                // determina o novo Status e o atribui
                try
                {
                    ((Transacao)transacaoAbendAcessoPedido).setStatus(((DadosTransacao)dadosTransacaoAbendAcessoPedido).getStatus().getValor());
                }
                catch (ExcecaoStringInvalido e)
                {
                    // exceção - Erro de dado inválido
                    throw new ExcecaoDadoInvalido(e);
                }
            }
            
            // verifica se a data de abertura da transacao DadoSimples,tipo Data da classe DadosTransacao, é válido
            if ((((DadosTransacao)dadosTransacaoAbendAcessoPedido).getDataAbertura() != null) && ((Dado)((DadosTransacao)dadosTransacaoAbendAcessoPedido).getDataAbertura()).getAltera())
            {
                // determina a data de abertura da transacao e a atribui
                ((Transacao)transacaoAbendAcessoPedido).setDataAbertura(((DadosTransacao)dadosTransacaoAbendAcessoPedido).getDataAbertura().getValor());
            }
            
            // verifica se a lista InformeExcecao é válida
            if ((((DadosTransacao)dadosTransacaoAbendAcessoPedido).getInformeExcecao() != null) && ((DadosTransacao)dadosTransacaoAbendAcessoPedido).getInformeExcecao().getAltera())
            {
                // On creation every element is added to a new list, whatever its operation,
                // because there is no earlier list to delete from or change.
                ConjuntoInformeExcecao informeExcecao = new ConjuntoInformeExcecao();
                Enumeration enumInformeExcecao = ((DadosTransacao)dadosTransacaoAbendAcessoPedido).getInformeExcecao().getValor().elements();
                /********************************************
                 *  PERCORRE ITENS DE DadoOpcaoVetorInformesExcecao
                ********************************************/
                while(enumInformeExcecao.hasMoreElements())
                {
                    DadoOpcaoVetorInformeExcecao elementoInformeExcecao = (DadoOpcaoVetorInformeExcecao)enumInformeExcecao.nextElement();
                    
                    // todo item e incluido, qualquer que seja a operacao
                    InformeExcecao infoExcecao = null;
                    DadoInformeExcecao dadoInformeExcecao = (DadoInformeExcecao)elementoInformeExcecao.getValor();
                    
                    /********************************************
                     *  MONTA INFOEXCECAO
                     ********************************************/
                    infoExcecao = montaInformeExcecao(dadoInformeExcecao);
                    
                    /********************************************
                     *  INCLUIR O INFOEXCECAO NA LISTA
                     ********************************************/
                    informeExcecao.inclui(infoExcecao);
                }
                
                // seta na classe TransacaoAbendAcessoPedido o conjunto de informexcecao
                ((Transacao)transacaoAbendAcessoPedido).setInformeExcecao(informeExcecao);
            }
            
            // verifica se o pedido foi processado pela SP,tipo boolean da classe DadosTransacao,é válido
            if ((((DadosTransacao)dadosTransacaoAbendAcessoPedido).getProcessadoSP() != null) && ((Dado)((DadosTransacao)dadosTransacaoAbendAcessoPedido).getProcessadoSP()).getAltera())
            {
                // determina se foi processado pela SP e o atribui
                ((Transacao)transacaoAbendAcessoPedido).setProcessadoSP(((DadosTransacao)dadosTransacaoAbendAcessoPedido).getProcessadoSP().getValor());
            }
            
            // verifica se a origem da transacao, tipo String da classe DadosTransacao, é válida
            if ((((DadosTransacao)dadosTransacaoAbendAcessoPedido).getOrigemTransacao() != null) && ((Dado)((DadosTransacao)dadosTransacaoAbendAcessoPedido).getOrigemTransacao()).getAltera())
            {
                // determina a origem da transacao e a atribui
                ((Transacao)transacaoAbendAcessoPedido).setOrigemTransacao(((DadosTransacao)dadosTransacaoAbendAcessoPedido).getOrigemTransacao().getValor());
            }
            
            // verifica se a DataUltimaAlteracao,tipo Data da classe DadoCadastro, é válida
            if ((((DadosGerais)dadosTransacaoAbendAcessoPedido).getDataUltimaAlteracao() != null) && ((Dado)((DadosGerais)dadosTransacaoAbendAcessoPedido).getDataUltimaAlteracao()).getAltera()){
                // determina uma nova data de ultima alteracao e a atribui
                try
                {
                    ((ObjetoCadastro)transacaoAbendAcessoPedido).setDataUltimaAlteracao(((DadosGerais)dadosTransacaoAbendAcessoPedido).getDataUltimaAlteracao().getValor());
                }
                catch (ExcecaoDataInvalida e)
                {
                    // exceção - Erro de dado invalido
                    throw new ExcecaoDadoInvalido(e);
                }
            }
        }
        
        else{
            // exceção - Erro de dado invalido
            throw new ExcecaoDadoInvalido("TR178",null,"Data de início de validade não informada.");
        }
        return transacaoAbendAcessoPedido;
        
    }
    
    /**
     * montaInformeExcecao - Monta uma excecao para incluir nas excecoes de uma transacao
     */
    private InformeExcecao montaInformeExcecao(DadoInformeExcecao dadoInformeExcecao) throws  ExcecaoDadoInvalido
    {
        // Turns the data form of an exception into an InformeExcecao. Name, message code and time
        // are required.
        CSIDebug.println("MontaTransConsultaProduto::montaInformeExcecao - INICIO");
        InformeExcecao infoExcecao = null;
        
        if ((dadoInformeExcecao.getNomeExcecao() != null) && (dadoInformeExcecao.getNomeExcecao().getValor() != null)
        && (dadoInformeExcecao.getCodigoMensagem() != null) && (dadoInformeExcecao.getCodigoMensagem().getValor() != null)
        && (dadoInformeExcecao.getHora() != null) && (dadoInformeExcecao.getHora().getValor() != null) )
        {
            Vector vDetalhes = null;
            String[] detalhes = null;
            
            // With no detail vector the details stay null. They do not become an empty array.
            if ((dadoInformeExcecao.getInformacoesDetalhe() != null) && (dadoInformeExcecao.getInformacoesDetalhe().getValor() != null))
            {
                vDetalhes = dadoInformeExcecao.getInformacoesDetalhe().getValor();
                detalhes = new String[vDetalhes.size()];
            }
            
            // A missing complemento becomes an empty string, never null.
            String complemento = "";
            
            // copia o vector que veio como dado para o array de strings do excecao
            if (detalhes != null)
            {
                for (int i = 0; i < detalhes.length; i++)
                {
                    // Each vector element must be a DadoOpcaoVetorValorString. Its operation type
                    // is ignored here and only the value is copied.
                    detalhes[i] = ((DadoOpcaoVetorValorString)vDetalhes.get(i)).getValor();
                }
            }

            // Complemento
            if ((dadoInformeExcecao.getComplemento() != null) && (dadoInformeExcecao.getComplemento().getValor() != null))
                complemento = dadoInformeExcecao.getComplemento().getValor();
            
            infoExcecao = new InformeExcecao(dadoInformeExcecao.getNomeExcecao().getValor(), 
                                             dadoInformeExcecao.getCodigoMensagem().getValor(), detalhes,
                                             dadoInformeExcecao.getHora().getValor(),complemento);
            
            CSIDebug.println("MontaTransConsultaProduto::montaInformeExcecao - FIM");
            return infoExcecao;
        }
        
        // exceção - Erro de dado invalido
        CSIDebug.println("MontaTransConsultaProduto::montaInformeExcecao - ExcecaoDadoInvalido!!!");
        CSIDebug.println("MontaTransConsultaProduto::montaInformeExcecao - dadoInformeExcecao.getNomeExcecao() = " + dadoInformeExcecao.getNomeExcecao());
        CSIDebug.println("MontaTransConsultaProduto::montaInformeExcecao - dadoInformeExcecao.getCodigoMensagem() = " + dadoInformeExcecao.getCodigoMensagem());
        // Reached only when name, message code or time, or any of their values, is missing.
        throw new ExcecaoDadoInvalido();
    
    }
    
    /**
     * Maps an operation code to the banks it uses. Each supported code returns a single entry.
     */
    public TipoTransacaoBanco[] getBancosUtilizados(int operacao, DadosGerais dado) throws ExcecaoParametroInvalido{
        
        
        TipoTransacaoBanco [] retorno;
        
        // faz teste sobre o argumento dado
        switch(operacao){
            // Operations 1, 2 and 3 share the same bank entry.
            case 1:
            case 2:
            case 3:
                retorno = new TipoTransacaoBanco[1];
                retorno[0] = new TipoTransacaoBanco(103, 7);
                break;
            // Operations 6, 1005, 1006 and 1007 share a second entry that differs only in its
            // second argument.
            case 6:
            case 1005:
            case 1006:
            case 1007:
                retorno = new TipoTransacaoBanco[1];
                retorno[0] = new TipoTransacaoBanco(103, 6);
                break;                
            // Any other operation code is rejected rather than given an empty array.
            default: // operação inválida
                throw new ExcecaoParametroInvalido();
        }
        return retorno;
    }

}
