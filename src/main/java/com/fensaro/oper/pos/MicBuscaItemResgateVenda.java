/*
 * Loads the next item of a sale recovery into the CMOS. processa reads the recovery event set and
 * its counter from the CMOS. It walks keys upward from that counter until it finds a read item
 * with status "processada" that is not a complementary warranty. It then fills the CMOS either
 * from a registered item (code, quantity, per-unit discount, serial, seller) or with a synthetic
 * product built from an unregistered item's section. buscaMercadologico and buscaUsuario do their
 * catalogue lookups inside a product-database transaction, and the return value selects the next
 * path: 0 for a registered item, 1 for an unregistered one, 2 when no item is loaded.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.components.pointOfSale.PDV;
import com.fensaro.info.constantes.Mensagens;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.constantes.ParametrosGeraisPDV;
import com.fensaro.info.constantes.TiposOrigensPreco;
import com.fensaro.info.datas.Data;
import com.fensaro.info.identificacoes.CodGeral;
import com.fensaro.info.mercadologicos.Mercadologico;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.InformacoesProduto;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.produtos.PrecoVenda;
import com.fensaro.info.produtos.Produto;
import com.fensaro.info.produtos.ProdutoTransacao;
import com.fensaro.info.produtos.TipoProduto;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroBd;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.info.transacoes.venda.ConjuntoEventoTransacao;
import com.fensaro.info.transacoes.venda.EventoTransacao;
import com.fensaro.info.transacoes.venda.ItemGarantiaComplementarExtensivel;
import com.fensaro.info.transacoes.venda.ItemLido;
import com.fensaro.info.transacoes.venda.ItemNaoCadastrado;
import com.fensaro.info.transacoes.venda.ItemRegistrado;
import com.fensaro.info.transacoes.venda.ItemTransacao;
import com.fensaro.info.transacoes.venda.ItemTransacaoExtensivel;
import com.fensaro.info.usuarios.ExcecaoUsuarioInexistente;
import com.fensaro.info.usuarios.Usuario;
import com.fensaro.info.usuarios.UsuarioFuncionario;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.dal.produtos.CADBancoProdutos;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;

/**
 * Busca o próximo item do resgate de venda e carrega-o na CMOS.
 */
public class MicBuscaItemResgateVenda extends MicroOperacao
{
    /**
     * Message keys that buscaMercadologico shows on the operator display when the product database
     * cannot be reached or when the section is not found.
     */
    private static final String ERRO_ACESSO_MERCADOLOGICO = "PDV155";
    private static final String SECAO_INVALIDA = "PDV49";
    /**
     * Used as the code of both the synthetic Produto and its TipoProduto when an unregistered item
     * is loaded.
     */
    protected static final String STRING_CODIGO_QUALQUER = "01";
    /**
     * Name of the general PDV parameter whose description holds the section code of charge
     * (encargo) items, which processa refuses to load.
     */
    private static final String COD_MERCADOLOGICO_ENCARGO = "COD_MERCADOLOGICO_ENCARGO";
    /**
     * Entry-Point da Micro-Operação. Busca o próximo item do resgate de venda
     * e carrega seus dados na CMOS.
     *
     * @param componente :
     *            o Componente que está executando a Transição de Estado
     * @param evento :
     *            Evento que disparou a Transição de Estado
     * @param macroOperacao :
     *            instância da Macro Operação que está sendo executada.
     * @return int - O código de saída para a mesma.
     */
    public final int processa(Componente componente,EventoTransicaoEstado evento,ParametroMacroOperacao macroOperacao)
    {
        // Only a PDV is handled; any other component falls through to the invalid-cast error at
        // the end and gets 2.
        if (componente instanceof PDV)
        {
            PDV pdv = (PDV)componente;

            pdv.getConfiguracao().getParametroInternacionalizacao();

                GerenciadorCMOS cmos = (GerenciadorCMOS)componente.getPerifericos().getCmos();
                // Stays empty when the parameter is absent; otherwise it holds the trimmed section
                // code that the unregistered-item branch compares against.
                String codMercEncargo = "";
                if (ParametrosGeraisPDV.existeConstante(COD_MERCADOLOGICO_ENCARGO))
            {
                codMercEncargo = ParametrosGeraisPDV.getDescricao(COD_MERCADOLOGICO_ENCARGO).trim();
            }
                int contador;
                // The counter is the key of the next event to examine. It is written back to the
                // CMOS only when an item is actually loaded.
                contador = cmos.getContadorEventosResgate();
                ConjuntoEventoTransacao conjEventos = cmos.getConjuntoEventosResgate();
                int caminho = 0;
                // A null or empty event set means there is nothing to recover, so the method
                // returns 2 without touching the counter.
                if (conjEventos != null && conjEventos.tamanho() > 0)
                {
                    try
                    {
                        EventoTransacao item = null;
                        boolean status = true;
//                          Pula os itens que não são lidos, que são garantia complementar
//                          ou que não estão com o status processada
                            CSIDebug.println("MicBuscaItemResgateVenda.processa - codMercEncargo = " + codMercEncargo);
                            // Each pass either skips the current key by incrementing the counter
                            // or leaves the loop through one of the returns below.
                            while( true )
                        {

                            try
                            {

                                // Events are keyed by the counter's decimal text; for example,
                                // counter 7 looks up key "7".
                                item = conjEventos.busca(new ChaveString (contador+""));
                                // First filter: skip gaps, events that are not read items, and
                                // complementary-warranty items, which are carried with their main
                                // item rather than loaded alone.
                                if( item == null || !(item instanceof ItemLido) ||
                                    item instanceof ItemGarantiaComplementarExtensivel )
                                {
                                    contador++;
                                    continue;
                                }
                                item = conjEventos.busca(new ChaveString (contador+""));
                                CSIDebug.println("MicBuscaItemResgateVenda :: processa() :: contador = "+contador);
                                CSIDebug.println("MicBuscaItemResgateVenda :: processa() :: item.getNsu() = "+item.getNsu());
                                // Second filter: only read items whose status equals "processada"
                                // exactly (case-sensitive) are loaded, and every other status is
                                // skipped.
                                if( item == null || !(item instanceof ItemLido) ||
                                    !((ItemLido)item).getStatus().equals("processada") )
                                {
                                    contador++;
                                    continue;
                                }

                            } catch( ExcecaoObjetoInexistente e ){
                              // A key missing from the set counts as a gap, just like a null
                              // result, and the scan moves on to the next key.
                              contador++;
                              continue;
                            }

                            if (item != null && item instanceof ItemLido)
                            {
                                if(item instanceof ItemRegistrado)
                                {
                                    // Product and quantity come from the transaction item inside
                                    // the registered event and feed the code, quantity and
                                    // discount set below.
                                    ProdutoTransacao  produto = ((ItemRegistrado)item).getItem().getProduto();
                                    CSIBigDecimal quantidade = ((ItemRegistrado)item).getItem().getQuantidade();

                                    try{
                                        // Keeps the CMOS seller in step with the item's seller: it
                                        // is cleared when the item has none, and a lookup happens
                                        // only when the CMOS has no seller or holds a different
                                        // key, which spares a database round trip for consecutive
                                        // items by the same seller.
                                        if( ((ItemRegistrado)item).getVendedor() != null )
                                        {
                                            String chaveUsuario = ((ItemRegistrado)item).getVendedor().toString();
                                            if(chaveUsuario != null)
                                            {
                                                if(cmos.getVendedor() != null )
                                                {
                                                    if(!chaveUsuario.equals(cmos.getVendedor().getChaveString()))
                                                    {
                                                        Usuario us = buscaUsuario(pdv,new ChaveString(chaveUsuario));
                                                        cmos.setVendedor(us);
                                                    }
                                                }
                                                else
                                                {
                                                    Usuario us = buscaUsuario(pdv,new ChaveString(chaveUsuario));
                                                    cmos.setVendedor(us);
                                                }
                                            }
                                            else
                                            {
                                                cmos.setVendedor(null);
                                            }
                                        }
                                        else
                                        {
                                            cmos.setVendedor(null);
                                        }
                                    }catch(ExcecaoObjetoInexistente eoi){
                                        cmos.setVendedor(null);
                                        }

                                    // Stores the discount per unit rather than per line. For
                                    // example, an absolute discount of 3.00 on a quantity of 2
                                    // gives about 1.5 per unit.
                                    cmos.setDescontoVenda( ((ItemRegistrado)item).getItem().getDescontoAbsoluto().divide(quantidade,1) );

                                    ParametrosGeraisPDV.getDescricao("BUSCAR_MULTIPLO_EAN").toLowerCase().trim().equals("true");
                                    new MicVendaItem();
                                    // The code may lose its last character depending on
                                    // LE_PRODUTO_SEM_DIGITO; see retiraDigitoCodAutomacao.
                                    String novoCod = retiraDigitoCodAutomacao(produto.getCodigoAutomacao());
                                        cmos.setCodigoProduto(novoCod);
                                        cmos.setQuantidade(quantidade);
                                    // The serial is copied only when present; otherwise the CMOS
                                    // keeps whatever serial it already held.
                                    if( ((ItemRegistrado)item).getItem().getNumeroSerial() != null )
                                    {
                                        cmos.setSerialNumber( ((ItemRegistrado)item).getItem().getNumeroSerial().getChaveString() );
                                    }
                                    ItemTransacao itemTransacao = ((ItemRegistrado)item).getItem();
                                    if(itemTransacao != null && itemTransacao instanceof ItemTransacaoExtensivel)
                                    {
                                        String tipoDesconto = ((ItemTransacaoExtensivel)itemTransacao).getTipoDesconto();
                                        // A discount type of null, "" or "0" is treated as no type
                                        // and leaves the CMOS value unchanged, so only a real type
                                        // overwrites it.
                                        if(tipoDesconto != null &&
                                           !tipoDesconto.equalsIgnoreCase("") &&
                                           !tipoDesconto.equalsIgnoreCase("0")
                                          )
                                        cmos.setTipoDesconto(tipoDesconto);
                                    }
                                    CSIDebug.println("item registrado: codigo="+novoCod+" desconto="+cmos.getDescontoVenda()+" quant="+cmos.getQuantidade());
                                    // Path 0 tells the state machine to sell the loaded code as a
                                    // registered product.
                                    caminho = 0;
                                }
                                else if( item instanceof ItemNaoCadastrado )
                                {
                                    // Charge items are identified by their section code and are
                                    // never loaded. The method returns 2 without saving the
                                    // counter.
                                    if(((ItemNaoCadastrado)item).getSecao().getCodMercadologico().equals(codMercEncargo))
                                    {
                                        return 2;
                                    }
                                    // A null result means the lookup failed and the operator has
                                    // already been shown a message, so the branch below returns 2.
                                    Mercadologico mercadologico = buscaMercadologico(componente,new ChaveString(((ItemNaoCadastrado)item).getSecao().getCodMercadologico()));
                                    if( mercadologico != null )
                                    {
                                        status = true;
                                        CSIBigDecimal precoUnitario = ((ItemNaoCadastrado)item).getPrecoPraticado();
                                        CSIBigDecimal quantidade = ((ItemNaoCadastrado)item).getQuantidade();
                                        // Total is quantity times unit price. For example, 3 units
                                        // at 2.50 give 7.50; the extra arguments are the scales
                                        // CSIBigDecimal applies.
                                        CSIBigDecimal precoTotal    = quantidade.multiply( precoUnitario,2,4 );
                                        PrecoVenda precoVenda = new PrecoVenda (precoUnitario, TiposOrigensPreco.getConstanteDefault());
                                        // The same InformacoesProduto object is stored as both the
                                        // current and the last product info further down, marked
                                        // as not registered.
                                        InformacoesProduto info = new InformacoesProduto(status,precoUnitario,precoTotal);
                                        info.setIsNaoCadastrado(true);
                                        CodGeral codigo = new CodGeral (STRING_CODIGO_QUALQUER);
                                        Data data=new Data();
                                        // The synthetic product type has a fixed description from
                                        // message INST097, an NSCU range of 0 to 999999 and
                                        // modality "UN". Descriptions and fiscal category come
                                        // from the section.
                                        TipoProduto t = new TipoProduto(STRING_CODIGO_QUALQUER);
                                        t.setDescricao(Mensagens.getDescricao("INST097"));
                                        t.setValorMinimoNscu(0);
                                        t.setValorMaximoNscu(999999);
                                        t.setModalidade("UN");
                                        Produto prod = new Produto(codigo);
                                        prod.setDescricaoCompacta(mercadologico.getDescricaoCompacta());
                                        prod.setDescricaoCompleta(mercadologico.getDescricaoCompleta());
                                        prod.setCategoriaFiscalFrenteLoja(mercadologico.getCategoriaFiscal());
                                        prod.setTipoProduto(t);
                                        prod.setDataUltimaAlteracao(data);
                                        prod.setPrecoVenda(precoVenda);
                                        cmos.setMercadologico(mercadologico);
                                        cmos.setProduto(prod);
                                        cmos.setInformacoesProduto(info);
                                        cmos.setInformacoesUltimoProduto(info);
                                        CSIDebug.println("item nao cadastrado: mercadologico="+mercadologico.getCodMercadologico());
                                        // Path 1 tells the state machine to sell the section-based
                                        // synthetic product already placed in the CMOS.
                                        caminho = 1;
                                    }
                                    else
                                    {
                                        return 2;
                                    }
                                }
                                else
                                {
                                    // Read items that are neither registered nor unregistered are
                                    // not loaded.
                                    return 2;
                                }
                                CSIDebug.println("MicBuscaItemResgateVenda.processa -> vai processar item="+contador);
                                // Saves the key of the item just loaded, not one past it.
                                cmos.setContadorEventosResgate(contador);
                                return caminho;
                            }
                            throw (new ExcecaoLocal(""));
                        }

                    }catch( ExcecaoLocal ex ){
                        // Local failures are reported as invalid data with code ERRO18. Non-local
                        // failures, including database errors from buscaUsuario, are reported as
                        // CMOS errors with ERRO9; both return 2.
                        TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao("Dado inv\u00e1lido",ex,componente.getEstadoMacroOperacao(),new String[]{getClass().getName()},getNumeroTransacao(componente),componente.getConfiguracao().getNumeroComponente(),componente.getConfiguracao().getCodigoLoja());
                        componente.trataExcecaoMic(transacaoErro,"ERRO18");
                        return 2;
                    } catch (ExcecaoNaoLocal e ){
                        TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido na CMOS",e,componente.getEstadoMacroOperacao(),new String[]{getClass().getName()},getNumeroTransacao(componente),componente.getConfiguracao().getNumeroComponente(),componente.getConfiguracao().getCodigoLoja());
                         componente.trataExcecaoMic(transacaoErro,"ERRO9");
                         return 2;
                    }
                }
                else
                {
                    return 2;
                }
        }
        // Reached only when the component is not a PDV, since every PDV path above returns first.
        TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao("Cast inv\u00e1lido",new ExcecaoObjetoInvalido(),componente.getEstadoMacroOperacao(),new String[]{getClass().getName()},componente.getNumeroTransacao(),componente.getConfiguracao().getNumeroComponente(),componente.getConfiguracao().getCodigoLoja());
        componente.trataExcecaoMic(transacaoErro,"ERRO18");
        return 2;
    }

    /**
     * Looks up a section by key. It returns null after showing an operator message when the
     * product database is unavailable, the section does not exist, or a local error occurs.
     */
    private Mercadologico buscaMercadologico(Componente componente, ChaveString chaveMercadologico)
    {
        Mercadologico mercadologico = null;
        CADBancoProdutos cad = null;
        ControladorPerifericos control = componente.getPerifericos();

        try{
            // Without the product database no transaction can be opened, so the error is logged,
            // the operator is told, and null is returned.
            cad = componente.getConcentradorCadastros().getCadastroBancoProdutos();
        } catch(ExcecaoCADFatal e) {
            TransacaoErroBd transacaoErro = TransacaoErroBd.getTransacao("Erro no acesso ao banco de produtos",e,componente.getEstadoMacroOperacao(),new String[]{getClass().getName()} ,getNumeroTransacao(componente) ,componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
            componente.trataExcecaoMic(transacaoErro);
            try{
                control.limpaDisplay("Operador");
                control.imprimeDisplayOperador(MensagensPDV.getDescricao(ERRO_ACESSO_MERCADOLOGICO),"");
            }catch(ExcecaoNaoLocal ex){
                 TransacaoErroPerifericos transacaoErroUm = TransacaoErroPerifericos.getTransacao("Erro ocorrido no Display",ex,componente.getEstadoMacroOperacao(),new String[]{getClass().getName()} ,getNumeroTransacao(componente) ,componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
                componente.trataExcecaoMic(transacaoErroUm,"ERRO2");
                 }
            return null;
       }
       try{
                 // The section lookup runs inside a product-database transaction that is committed
                 // on success.
                 cad.beginTransaction(6);
            mercadologico = componente.getConcentradorCadastros().getCadastroMercadologico().busca(chaveMercadologico);
            cad.commitTransaction();
            CSIDebug.println(" Busquei mercadologico ->>>" + mercadologico.getCodMercadologico());
          } catch(ExcecaoObjetoInexistente e){
              try{
            control.limpaDisplay("Operador");
            control.imprimeDisplayOperador(MensagensPDV.getDescricao(SECAO_INVALIDA),"ZZZZZZZZZZZZZZ");
          } catch(ExcecaoNaoLocal ex){

                try
                {
                    cad.rollbackTransaction();
                }catch( ExcecaoLocal g ){}
                TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido no Display",e,componente.getEstadoMacroOperacao(),new String[]{getClass().getName()} ,getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
                componente.trataExcecaoMic(transacaoErro,"ERRO2");
           }
           return null;
        } catch( ExcecaoLocal f ){

           try {
                cad.rollbackTransaction();
            } catch( ExcecaoLocal g ) {}

           try{
                control.limpaDisplay("Operador");
                control.imprimeDisplayOperador(MensagensPDV.getDescricao(ERRO_ACESSO_MERCADOLOGICO),"");
           } catch( ExcecaoNaoLocal ex ) {
                TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido no Display",ex,componente.getEstadoMacroOperacao(),new String[]{getClass().getName()},getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
                componente.trataExcecaoMic(transacaoErro,"ERRO2");
           }
           return null;
        } catch ( ExcecaoNaoLocal e ){
                try
                {
                    cad.rollbackTransaction();
                }catch( ExcecaoLocal g ){}
        }
        return mercadologico;
    }

    /**
     * Fetches a user by key inside a product-database transaction and accepts only employees. On
     * any failure it rolls back, ignoring rollback errors, and rethrows; local errors are wrapped
     * as ExcecaoNaoLocal so callers see just two exception types.
     */
    private Usuario buscaUsuario(Componente componente, ChaveString chave) throws ExcecaoObjetoInexistente, ExcecaoNaoLocal
    {
        Usuario usuario = null;
        {
            Usuario res;
            try
            {
                componente.getConcentradorCadastros().getCadastroBancoProdutos().beginTransaction(6);
                res = componente.getConcentradorCadastros().getCadastroUsuarios().busca(chave);
                componente.getConcentradorCadastros().getCadastroBancoProdutos().commitTransaction();

                // The employee check runs after commit, so a non-employee user is rejected without
                // rolling back a lookup that already succeeded.
                if ( !(res instanceof UsuarioFuncionario) )
                    throw (new ExcecaoUsuarioInexistente());
            }
            catch( ExcecaoObjetoInexistente e )
            {
                try
                {
                    componente.getConcentradorCadastros().getCadastroBancoProdutos().rollbackTransaction();
                }
                catch( Exception ex )
                {}
                throw e;
            }
            catch( ExcecaoLocal e )
            {
                try
                {
                    componente.getConcentradorCadastros().getCadastroBancoProdutos().rollbackTransaction();
                }
                catch( Exception ex )
                {}
                // Wrapping turns a local database error into a non-local one, which processa
                // reports as ERRO9 instead of silently clearing the seller.
                throw new ExcecaoNaoLocal(e);
            }
            catch( ExcecaoNaoLocal e )
            {
                try
                {
                    componente.getConcentradorCadastros().getCadastroBancoProdutos().rollbackTransaction();
                }
                catch( Exception ex )
                {}
                throw e;
            }

            usuario = res;
        }
        return usuario;
    }

   /**
    * verifica se o código de automação passado por parâmetro será alterado
    * retirando o último caracter ou nao.
    *
    * @param  codAutomacao
    * @return String - Código alterado
    */
        private String retiraDigitoCodAutomacao(String codAutomacao)
    {
              // Only the text "true", in any case, enables trimming; a missing or other value
              // returns the code unchanged.
              String indicador =  ParametrosGeraisPDV.getDescricao("LE_PRODUTO_SEM_DIGITO");

              if ( (indicador != null) && (indicador.equalsIgnoreCase("true")) )
              {
               // Null or empty codes are returned as they are. Otherwise the last character is
               // dropped; for example, "7891234567895" becomes "789123456789".
               if ( (codAutomacao != null) && (codAutomacao.length() > 0) )
                  {
                        CSIDebug.println("MicBuscaItemResgateVendaProduto::Codigo produto (sem zeros) - " + codAutomacao );
                        int tamanho = codAutomacao.length();
                        codAutomacao = codAutomacao.substring(0,tamanho-1);
                        CSIDebug.println("MicBuscaItemResgateVendaProduto::Codigo produto (sem digito gerado) - " + codAutomacao );
                  }
          }
                 return (codAutomacao);
        }
}
