/*
 * Validates campaign data arriving as DadosCampanha and applies inclusion, update, lookup and
 * deletion through a campaign repository obtained from FabricaDALGeral at construction. The data
 * operations first reject null or non-DadosCampanha input with CAMP001, then derive a
 * ChaveCampanha from code and type or assemble a Campanha with the shared
 * MontadorValidadorCampanha. For campaigns tied to products, each prize item code is checked
 * against the campaign's validity period, and a repository hit for that code and period is refused
 * with CAMP038 for products or CAMP039 for merchandising codes. altera and monta return null for
 * any input.
 */
package com.fensaro.info.campanhas;

import com.fensaro.info.datas.Periodo;
import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.info.tiposGerais.DadoInt;
import com.fensaro.info.tiposGerais.DadoString;
import com.fensaro.info.tiposGerais.DadosGerais;
import com.fensaro.info.tiposGerais.ManutencaoDadosGerais;
import com.fensaro.info.tiposGerais.ObjetoCadastro;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.dal.interfaces.campanhas.IntRepositorioCampanhas;
import com.fensaro.services.dal.interfacesFabricas.FabricaDALGeral;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoIntegridadeReferencial;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;
import com.fensaro.util.CSIBigDecimal;

import java.util.Enumeration;
import java.util.Vector;

/**
 * <p>Descricao geral: Pacote de validacao e cadastro de informacoes de Campanhas e de manuseio dos dados convertidos de itens de interface de usuario.</p>
 */
public class ManutencaoDadosCampanha extends ManutencaoDadosGerais {
    //	---//	Variaveis de instancia.
    private MontadorValidadorCampanha montValCampanha =
            MontadorValidadorCampanha.getMyInstance();
    /**
     * Set once in the constructor and used by atualiza, consulta, exclui and inclui.
     */
    private IntRepositorioCampanhas repCampanhas; //campanha sem divisao

    //---//	Metodos publicos.
    public ManutencaoDadosCampanha() throws ExcecaoCADFatal {
        super();
        try {
            // Any failure from the factory, checked or unchecked, is wrapped in ExcecaoCADFatal,
            // so construction either completes with the factory's result or fails.
            repCampanhas = FabricaDALGeral.getCadastroCampanhas();
        } catch (Exception ex) {
            throw new ExcecaoCADFatal(ex);
        }
    }

    /**
     * Returns null without validating its input, so callers get no built object from this class.
     */
    public ObjetoCadastro altera(DadosGerais dado, boolean checaVersao) throws
            ExcecaoDadoInvalido, ExcecaoErroCAD, ExcecaoObjetoInexistente {
        //		Nao existem objetos persistentes de cadastro de campanhas.
        return null;
    }

    /**
     * With checaVersao the whole campaign goes through the repository's atualiza and prize vectors
     * are ignored; without it, the flat update runs first and then the prize links of a
     * DadosCampanhaVinculadaProduto are applied entry by entry.
     */
    public void atualiza(DadosGerais dado, boolean checaVersao) throws
            ExcecaoDadoInvalido, ExcecaoErroCAD, ExcecaoObjetoInexistente {
        if(dado==null || !(dado instanceof DadosCampanha)){
            throw new ExcecaoDadoInvalido("CAMP001");
        }
        DadosCampanha dadosCampanha = (DadosCampanha)dado;
        // Building the key before assembly makes a missing code fail with CAMP002 before
        // montaCampanha runs.
        ChaveCampanha chave = (ChaveCampanha)this.getChave(dadosCampanha);
        Campanha campanha = montValCampanha.montaCampanha(dadosCampanha);
        // Validity period used for every per-item overlap check below.
        Periodo validade = campanha.getValidade();

        if(checaVersao){
            repCampanhas.atualiza(campanha);
        }
        else{
            repCampanhas.atualizaFlat(campanha); //flat evita accessos indesejados aos componentes
            //Atualização dos premios das campanhas
            if(dadosCampanha instanceof DadosCampanhaVinculadaProduto){
                DadosCampanhaVinculadaProduto dadosCampProd = (DadosCampanhaVinculadaProduto)dadosCampanha;
                if(dadosCampProd.getPremiacoesProdutos() != null){
                    // Each entry carries its own operation string, which must be non-null:
                    // "alteracao" removes then re-inserts, "exclusao" only removes, "inclusao"
                    // only inserts, and any other value leaves the entry unapplied.
                    Vector vetor = dadosCampProd.getPremiacoesProdutos().getValor();
                    for(int i=0;i<vetor.size();i++){
                        DadoOpcaoVetorPremiacao opcao = (DadoOpcaoVetorPremiacao)vetor.get(i);
                        DadoPremiacao dadoPremiacao = (DadoPremiacao)opcao.getValor();
                        String codProd = dadoPremiacao.getItem().getValor();
                        String prodPremio = dadoPremiacao.getProdutoPremio().getValor();
                        CSIBigDecimal valPremio = dadoPremiacao.getValorPremio().getValor();

                        // Removal runs before the validity check, so for "alteracao" the check
                        // sees the repository after this campaign's previous link for the code was
                        // removed.
                        if(opcao.getTipoOperacao().equals("alteracao") || opcao.getTipoOperacao().equals("exclusao")){
                            repCampanhas.excluiRelPremiacaoProd(chave,codProd);
                        }
                        if(opcao.getTipoOperacao().equals("alteracao") || opcao.getTipoOperacao().equals("inclusao")){
                            // A hit throws mid-loop; changes already sent to the repository for
                            // earlier entries are not undone by this method.
                            if(repCampanhas.consultaRelCampProdutoNaValidade(codProd,validade))
                                throw new ExcecaoDadoInvalido("CAMP038");
                            repCampanhas.incluiRelPremiacaoProd(chave,codProd,prodPremio,valPremio);
                        }
                    }
                }
                // Same steps for merchandising-level prizes, using the Merc repository calls and
                // CAMP039; this loop is reached only if every product entry passed.
                if(dadosCampProd.getPremiacoesMercadologicos() != null){
                    Vector vetor = dadosCampProd.getPremiacoesMercadologicos().getValor();
                    for(int i=0;i<vetor.size();i++){
                        DadoOpcaoVetorPremiacao opcao = (DadoOpcaoVetorPremiacao)vetor.get(i);
                        DadoPremiacao dadoPremiacao = (DadoPremiacao)opcao.getValor();
                        String codMerc = dadoPremiacao.getItem().getValor();
                        String prodPremio = dadoPremiacao.getProdutoPremio().getValor();
                        CSIBigDecimal valPremio = dadoPremiacao.getValorPremio().getValor();

                        if(opcao.getTipoOperacao().equals("alteracao") || opcao.getTipoOperacao().equals("exclusao")){
                            repCampanhas.excluiRelPremiacaoMerc(chave,codMerc);
                        }
                        if(opcao.getTipoOperacao().equals("alteracao") || opcao.getTipoOperacao().equals("inclusao")){
                            if(repCampanhas.consultaRelCampMercadologicoNaValidade(codMerc,validade))
                                throw new ExcecaoDadoInvalido("CAMP039");
                            repCampanhas.incluiRelPremiacaoMerc(chave,codMerc,prodPremio,valPremio);
                        }
                    }
                }
            }
        }
    }

    /**
     * Returns the repository's answer for the key built from code and type; the campaign itself is
     * not assembled.
     */
    public boolean consulta(DadosGerais dado) throws ExcecaoDadoInvalido,
            ExcecaoErroCAD {
        if(dado==null || !(dado instanceof DadosCampanha)){
            throw new ExcecaoDadoInvalido("CAMP001");
        }
        DadosCampanha dadosCampanha = (DadosCampanha)dado;
        ChaveCampanha chave = (ChaveCampanha)this.getChave(dadosCampanha);
        return repCampanhas.consulta(chave);
    }

    /**
     * Deletes by key only, without assembling or otherwise validating the campaign.
     */
    public void exclui(DadosGerais dado) throws ExcecaoIntegridadeReferencial,
            ExcecaoDadoInvalido, ExcecaoErroCAD, ExcecaoObjetoInexistente {
        if(dado==null || !(dado instanceof DadosCampanha)){
            throw new ExcecaoDadoInvalido("CAMP001");
        }
        DadosCampanha dadosCampanha = (DadosCampanha)dado;
        ChaveCampanha chave = (ChaveCampanha)this.getChave(dadosCampanha);
        repCampanhas.exclui(chave);
    }

    /**
     * Only the code wrapper is checked for null; getTipo is dereferenced directly, so a type must
     * be supplied, and a null value inside the code wrapper passes through. Example: code "A1"
     * with type 2 yields ChaveCampanha("A1", 2).
     */
    public Chave getChave(DadosGerais dado) throws ExcecaoDadoInvalido {
        if(dado==null || !(dado instanceof DadosCampanha)){
            throw new ExcecaoDadoInvalido("CAMP001");
        }
        DadosCampanha dadosCampanha = (DadosCampanha)dado;
        DadoString dadoCodigo = dadosCampanha.getCodigo();
        DadoInt dadoTipo = dadosCampanha.getTipo();

        if(dadoCodigo==null){
            throw new ExcecaoDadoInvalido("CAMP002");
        }
        return new ChaveCampanha(dadoCodigo.getValor(),dadoTipo.getValor());
    }

    /**
     * Unlike atualiza, no key is built here, and all overlap checks run on the assembled Campanha
     * before repCampanhas.inclui, so a CAMP038 or CAMP039 rejection means inclui is never called.
     */
    public void inclui(DadosGerais dado) throws ExcecaoErroCAD,
            ExcecaoDadoInvalido, ExcecaoObjetoJaExistente {
        if(dado==null || !(dado instanceof DadosCampanha)){
            throw new ExcecaoDadoInvalido("CAMP001");
        }
        DadosCampanha dadoCampanha = (DadosCampanha)dado;
        Campanha campanha = montValCampanha.montaCampanha(dadoCampanha);
        Periodo validade = campanha.getValidade();

        // Only CampanhaVinculadaProduto instances are checked for prizes; other campaign types go
        // straight to inclui.
        if(campanha instanceof CampanhaVinculadaProduto){
            CampanhaVinculadaProduto campVincProd = (CampanhaVinculadaProduto)campanha;

            if(campVincProd.getPremiacoesProdutos() != null){
                for(Enumeration enumeration = campVincProd.getPremiacoesProdutos();
                                    enumeration.hasMoreElements();){
                    Premiacao premiacao = (Premiacao) enumeration.nextElement();
                    String codProd = premiacao.getItem();

                    // The check uses the prize's item code, not the prize product.
                    if(repCampanhas.consultaRelCampProdutoNaValidade(codProd,validade))
                        throw new ExcecaoDadoInvalido("CAMP038");
                }
            }
            if(campVincProd.getPremiacoesMercadologicos() != null){
                for(Enumeration enumeration = campVincProd.getPremiacoesMercadologicos();
                                    enumeration.hasMoreElements();){
                    Premiacao premiacao = (Premiacao) enumeration.nextElement();
                    String codMerc = premiacao.getItem();

                    if(repCampanhas.consultaRelCampMercadologicoNaValidade(codMerc,validade))
                        throw new ExcecaoDadoInvalido("CAMP039");
                }
            }
        }

        repCampanhas.inclui(campanha);
    }

    /**
     * Returns null without reading its input.
     */
    public ObjetoCadastro monta(DadosGerais dado) throws ExcecaoDadoInvalido,
            ExcecaoErroCAD {
        //		Nao existem objetos persistentes de cadastro de campanhas sem divisao.
        return null;
    }

    public static void main(String[] args) {
    }
}
