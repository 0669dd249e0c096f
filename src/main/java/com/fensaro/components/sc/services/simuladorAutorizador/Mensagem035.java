/*
 * Turns a JDOM element tree describing a type 035 reply into one flat positional string.
 * montaMensagem walks the root's children and matches each by name, ignoring case. For each match
 * it stores either the element's value from the inherited getValor or a repeated-group encoding
 * built by one of the private processaAtributosTag helpers. Each helper counts the child elements,
 * formats their attributes through StringUtil with fixed length arguments, and puts the formatted
 * count in front. The pieces are joined after the caller's header in one fixed order, two spaces
 * are appended, and the shared instance comes from getInstancia.
 */
package com.fensaro.components.sc.services.simuladorAutorizador;

import com.fensaro.util.CSIDebug;
import com.fensaro.util.StringUtil;

import java.util.Iterator;
import java.util.List;

import org.jdom.Element;

/**
 * Encodes the 035 reply for the authorizer simulator; all parsing state is local to each call, so
 * the single shared instance keeps no data between messages.
 */
public class Mensagem035 extends MensagemAutorizadorXML {

	/**
	 * Shared instance, created lazily by the first call to getInstancia and reused afterwards.
	 */
	private static Mensagem035 mensagem035 = null;

	/**
	 * Returns the same object on every call after the first; the constructor is never called
	 * anywhere else in this class.
	 */
	public static Mensagem035 getInstancia() {
		if (mensagem035 == null) {
			mensagem035 = new Mensagem035();
		}
		return mensagem035;
	}

    /**
     * Builds the response as cabecalho followed by every field in the order fixed by the
     * concatenation below, not by the order of tags in the XML. A tag that is absent adds nothing,
     * including the group tags, so no zero count is emitted for a missing group. If a tag name
     * repeats, the later element overwrites the earlier one, and tags not listed here are ignored.
     */
    protected String montaMensagem(Element elementoRaiz, String cabecalho) {

        List elementos = elementoRaiz.getChildren();
        Iterator it = elementos.iterator();

        // Every field starts as the empty string so that an absent tag adds no characters to the
        // concatenation, instead of the text "null".
        String codigoCartao = "";
        String digitoCartao = "";
        String nomeCliente="";
        String codigoBloqueio="";
        String valorLimite = "";
        String valorAutonomia="";
        String codigoConceito="";
        String indicadorAdesao="";
        String vencimentoCartao="";
        String lojaCadastro="";
        String cpf="";
        String numeroRg="";
        String ufRG="";
        String endereco="";
        String bairro="";
        String municipio="";
        String cep="";
        String uf="";
        String telefone="";
        String localCorrespondencia="";
        String bloqueioCorrespondencia="";
        String telefoneEmpresa="";
        String motivoImpedimento="";
        String saldoDevedor="";
        String saldoSuperior="";
        String campanhasValor ="";
        String codigoCartaoBandeirado="";
        String indicadorPerdaRoubo="";
        String codigoMunicipio="";
        String msgTeclado="";
        String msgTela="";
        String dataValidadeCartaoBandeirado="";
        String codigoSeguranca="";
        String chapaAprocEcommerce="";
        String planosOverLimit="";
        String minimoLimite="";
        String minimoAutonomia="";
        String campanhas="";
        String operacoesDiferenciados="";
        String flagEnriquecimento="";
        String datasUnicasVencimento="";
        String eventosCreditScore="";
        String dataNascimento="";
        String sexo="";
        String tipoLogradouro="";
        String logradouro="";
        String numeroLogradouro="";
        String complemento="";
        String numeroDDD="";
        String numeroTelefone="";
        String email="";
        String limiteDisponivelNovoRotativo="";
        String saldoDevedorNovoRotativo="";
        String tipoPessoa="";
        String limiteRotativoBandeirado="";
        String limiteSegregadoBandeirado="";
        String produtosCredito="";
        String valorLimiteAutonomiaBandeirado="";


        while (it.hasNext()) {
            Element elFilhos = (Element) it.next();
            String nomeFilho = elFilhos.getName();
            // Logs each child's name before matching, which helps trace why a tag was skipped, for
            // example a misspelled name.
            CSIDebug.println("MapeadorPedidoXMLObject::Filhos da TAG <<papafila>> :: " + elFilhos.getName());

            // The comparison ignores case, so a tag written as CODIGOCARTAO or codigocartao fills
            // the same field.
            if (nomeFilho.equalsIgnoreCase("codigoCartao")) {
                codigoCartao = getValor(elFilhos);

            } else if (nomeFilho.equalsIgnoreCase("digitoCartao")) {
                digitoCartao = getValor(elFilhos);

            } else if (nomeFilho.equalsIgnoreCase("nomeCliente")) {
                nomeCliente = getValor(elFilhos);

            } else if (nomeFilho.equalsIgnoreCase("codigoBloqueio")) {
                codigoBloqueio = getValor(elFilhos);

            } else if (nomeFilho.equalsIgnoreCase("valorLimite")) {
            	valorLimite = getValor(elFilhos);

            } else if (nomeFilho.equalsIgnoreCase("valorAutonomia")) {
                valorAutonomia = getValor(elFilhos);

            } else if (nomeFilho.equalsIgnoreCase("codigoConceito")) {
                codigoConceito = getValor(elFilhos);

            } else if (nomeFilho.equalsIgnoreCase("indicadorAdesao")) {
                indicadorAdesao = getValor(elFilhos);

            } else if (nomeFilho.equalsIgnoreCase("vencimentoCartao")) {
                vencimentoCartao = getValor(elFilhos);

            } else if (nomeFilho.equalsIgnoreCase("lojaCadastro")) {
                lojaCadastro = getValor(elFilhos);

            } else if (nomeFilho.equalsIgnoreCase("cpf")) {
                cpf = getValor(elFilhos);

            } else if (nomeFilho.equalsIgnoreCase("numeroRg")) {
                numeroRg = getValor(elFilhos);

            } else if (nomeFilho.equalsIgnoreCase("ufRg")) {
                // The tag ufRg fills the variable ufRG; because of the case-insensitive match,
                // either spelling in the XML works.
                ufRG = getValor(elFilhos);

            } else if (nomeFilho.equalsIgnoreCase("endereco")) {
                endereco = getValor(elFilhos);

            } else if (nomeFilho.equalsIgnoreCase("bairro")) {
                bairro = getValor(elFilhos);

            } else if (nomeFilho.equalsIgnoreCase("municipio")) {
                municipio = getValor(elFilhos);

            } else if (nomeFilho.equalsIgnoreCase("cep")) {
                cep = getValor(elFilhos);

            } else if (nomeFilho.equalsIgnoreCase("uf")) {
                uf = getValor(elFilhos);

            } else if (nomeFilho.equalsIgnoreCase("telefone")) {
                telefone = getValor(elFilhos);

            } else if (nomeFilho.equalsIgnoreCase("localCorrespondencia")) {
                localCorrespondencia = getValor(elFilhos);

            } else if (nomeFilho.equalsIgnoreCase("bloqueioCorrespondencia")) {
                bloqueioCorrespondencia = getValor(elFilhos);

            } else if (nomeFilho.equalsIgnoreCase("telefoneEmpresa")) {
                telefoneEmpresa = getValor(elFilhos);

            } else if (nomeFilho.equalsIgnoreCase("motivoImpedimento")) {
                motivoImpedimento = getValor(elFilhos);

            } else if (nomeFilho.equalsIgnoreCase("saldoDevedor")) {
                saldoDevedor = getValor(elFilhos);

            } else if (nomeFilho.equalsIgnoreCase("saldoSuperior")) {
                saldoSuperior = getValor(elFilhos);

            } else if (nomeFilho.equalsIgnoreCase("campanhasValor")) {
                // Repeated group: the helper returns a count prefix followed by one formatted
                // entry per child of campanhasValor.
                campanhasValor = processaAtributosTagCampanhasValor(elFilhos);

            } else if (nomeFilho.equalsIgnoreCase("codigoCartaoBandeirado")) {
                codigoCartaoBandeirado = getValor(elFilhos);

            } else if (nomeFilho.equalsIgnoreCase("indicadorPerdaRoubo")) {
                indicadorPerdaRoubo = getValor(elFilhos);

            } else if (nomeFilho.equalsIgnoreCase("codigoMunicipio")) {
                codigoMunicipio = getValor(elFilhos);

            } else if (nomeFilho.equalsIgnoreCase("msgTeclado")) {
                // msgTeclado and msgTela share one encoder, so both lists use the same entry
                // layout and the same three-position count argument.
                msgTeclado = processaAtributosTagMsg(elFilhos);

            } else if (nomeFilho.equalsIgnoreCase("msgTela")) {
                msgTela = processaAtributosTagMsg(elFilhos);

            } else if (nomeFilho.equalsIgnoreCase("dataValidadeCartaoBandeirado")) {
                dataValidadeCartaoBandeirado = getValor(elFilhos);

            } else if (nomeFilho.equalsIgnoreCase("codigoSeguranca")) {
                codigoSeguranca = getValor(elFilhos);

            } else if (nomeFilho.equalsIgnoreCase("chapaAprovEcommerce")) {
                // The XML tag name checked here is chapaAprovEcommerce, while the variable is
                // spelled chapaAprocEcommerce; only the tag name matters to the input.
                chapaAprocEcommerce = getValor(elFilhos);

            } else if (nomeFilho.equalsIgnoreCase("planosOverLimit")) {
                // planosOverLimit is a repeated group and is encoded with a count prefix followed
                // by one entry per child.
                planosOverLimit = processaAtributosTagPlanosOverLimit(elFilhos);

            } else if (nomeFilho.equalsIgnoreCase("minimoLimite")) {
                minimoLimite = getValor(elFilhos);

            } else if (nomeFilho.equalsIgnoreCase("minimoAutonomia")) {
                minimoAutonomia = getValor(elFilhos);

            } else if (nomeFilho.equalsIgnoreCase("campanhas")) {
                campanhas = processaAtributosTagCampanhas(elFilhos);

            } else if (nomeFilho.equalsIgnoreCase("operacoesDiferenciados")) {
                // operacoesDiferenciados is a repeated group made of codes only.
                operacoesDiferenciados = processaAtributosTagOperacoesDifenciados(elFilhos);

            } else if (nomeFilho.equalsIgnoreCase("flagEnriquecimento")) {
                flagEnriquecimento = getValor(elFilhos);

            } else if (nomeFilho.equalsIgnoreCase("datasUnicasVencimento")) {
                // datasUnicasVencimento uses a count argument of 3, unlike most groups here, which
                // use 2.
                datasUnicasVencimento = processaAtributosTagDatasVencimentoUnico(elFilhos);

            } else if (nomeFilho.equalsIgnoreCase("eventosCreditScore")) {
                eventosCreditScore = processaAtributosTagEventosCreditScore(elFilhos);

            } else if (nomeFilho.equalsIgnoreCase("dataNascimento")) {
                dataNascimento = getValor(elFilhos);

            } else if (nomeFilho.equalsIgnoreCase("sexo")) {
                sexo = getValor(elFilhos);

            } else if (nomeFilho.equalsIgnoreCase("tipoLogradouro")) {
                tipoLogradouro = getValor(elFilhos);

            } else if (nomeFilho.equalsIgnoreCase("logradouro")) {
                logradouro = getValor(elFilhos);

            } else if (nomeFilho.equalsIgnoreCase("numeroLogradouro")) {
                numeroLogradouro = getValor(elFilhos);

            } else if (nomeFilho.equalsIgnoreCase("complemento")) {
                complemento = getValor(elFilhos);

            } else if (nomeFilho.equalsIgnoreCase("numeroDDD")) {
                numeroDDD = getValor(elFilhos);

            } else if (nomeFilho.equalsIgnoreCase("numeroTelefone")) {
                numeroTelefone = getValor(elFilhos);

            } else if (nomeFilho.equalsIgnoreCase("email")) {
                email = getValor(elFilhos);

            } else if (nomeFilho.equalsIgnoreCase("limiteDisponivelNovoRotativo")) {
                limiteDisponivelNovoRotativo = getValor(elFilhos);

            } else if (nomeFilho.equalsIgnoreCase("saldoDevedorNovoRotativo")) {
                saldoDevedorNovoRotativo = getValor(elFilhos);

            } else if (nomeFilho.equalsIgnoreCase("tipoPessoa")) {
                tipoPessoa = getValor(elFilhos);

            } else if (nomeFilho.equalsIgnoreCase("limiteRotativoBandeirado")) {
                limiteRotativoBandeirado = getValor(elFilhos);

            } else if (nomeFilho.equalsIgnoreCase("limiteSegregadoBandeirado")) {
                limiteSegregadoBandeirado = getValor(elFilhos);

            } else if (nomeFilho.equalsIgnoreCase("produtosCredito")) {
                // produtosCredito also uses a count argument of 3.
                produtosCredito = processaAtributosTagProdutosCredito(elFilhos);

            } else if (nomeFilho.equalsIgnoreCase("limiteAutonomiaBandeirado")) {
                // The tag limiteAutonomiaBandeirado is stored in valorLimiteAutonomiaBandeirado
                // and is the last field of the response.
                valorLimiteAutonomiaBandeirado = getValor(elFilhos);

            }

        }

        // Output position depends only on this expression. Note that codigoSeguranca comes before
        // dataValidadeCartaoBandeirado here, which is the reverse of the parsing order. Moving or
        // adding a term shifts every later field, so any consumer that reads the string by offsets
        // must change with it.
        String respostaTotal = cabecalho + codigoCartao + digitoCartao + nomeCliente + codigoBloqueio
        + valorLimite + valorAutonomia + codigoConceito + indicadorAdesao + vencimentoCartao
        + lojaCadastro + cpf + numeroRg + ufRG + endereco + bairro + municipio + cep + uf + telefone
        + localCorrespondencia + bloqueioCorrespondencia + telefoneEmpresa + motivoImpedimento
        + saldoDevedor + saldoSuperior + campanhasValor + codigoCartaoBandeirado + indicadorPerdaRoubo
        + codigoMunicipio + msgTeclado + msgTela + codigoSeguranca + dataValidadeCartaoBandeirado
        + chapaAprocEcommerce + planosOverLimit + minimoLimite + minimoAutonomia + campanhas
        + operacoesDiferenciados + flagEnriquecimento + datasUnicasVencimento + eventosCreditScore
        + dataNascimento + sexo + tipoLogradouro + logradouro + numeroLogradouro + complemento
        + numeroDDD + numeroTelefone + email + limiteDisponivelNovoRotativo + saldoDevedorNovoRotativo
        + tipoPessoa + limiteRotativoBandeirado + limiteSegregadoBandeirado + produtosCredito
        + valorLimiteAutonomiaBandeirado;

        // Two trailing spaces always end the message, even when the root has no children; in that
        // case the result is cabecalho plus the two spaces.
        respostaTotal += "  ";

        return respostaTotal;

    }

    /**
     * Reads every child element of the group, whatever its name, because getChildren() without
     * arguments returns all child elements in document order. Each child contributes its codigo
     * attribute with length 8, then its valorDisponivel attribute with length 10. For example,
     * three children give quantidade 3, which completeNumberZERO formats with length 2 and places
     * ahead of the three entries.
     */
    private String processaAtributosTagCampanhasValor(Element elFilhos) {

        String resposta = "";
        List elementosCon = elFilhos.getChildren();
        Iterator itCon = elementosCon.iterator();

        int quantidade = 0;
        String qtdCampanhas = "";
        String codigoCampanha = "";
        String valorDisponivel = "";

        while (itCon.hasNext()){

            Element elFilhosRotSeg = (Element) itCon.next();
            // The count is incremented per child before its attributes are read, so it always
            // equals the number of entries appended.
            quantidade++;

            codigoCampanha = elFilhosRotSeg.getAttributeValue("codigo");
            valorDisponivel = elFilhosRotSeg.getAttributeValue("valorDisponivel");

            resposta += StringUtil.completeStringZERO(codigoCampanha,8) +
            			StringUtil.completeStringZERO(valorDisponivel,10);
        }

        // The count is only known after the loop, so it is formatted here and prepended rather
        // than written first.
        qtdCampanhas = StringUtil.completeNumberZERO(quantidade, 2);
        resposta = qtdCampanhas + resposta;

    	return resposta;

    }

    /**
     * Message entries use completeStringCHAR rather than completeStringZERO, since they carry
     * text. Each child gives msg with length 40, momentoExibeMsg with length 1 and regraExibeMsg
     * with length 2. The count is formatted with length 3, so two messages produce
     * completeNumberZERO(2, 3) ahead of both entries.
     */
    private String processaAtributosTagMsg(Element elFilhos) {

        String resposta = "";
        List elementosCon = elFilhos.getChildren();
        Iterator itCon = elementosCon.iterator();

        int quantidade = 0;
        String qtdMsg = "";
        String msg = "";
        String momentoExibeMsg = "";
        String regraExibeMsg = "";


        while (itCon.hasNext()){

            Element elFilhosRotSeg = (Element) itCon.next();
            quantidade++;

            msg = elFilhosRotSeg.getAttributeValue("msg");
            momentoExibeMsg = elFilhosRotSeg.getAttributeValue("momentoExibeMsg");
            regraExibeMsg = elFilhosRotSeg.getAttributeValue("regraExibeMsg");

            resposta += StringUtil.completeStringCHAR(msg,40) +
			StringUtil.completeStringCHAR(momentoExibeMsg,1) +
			StringUtil.completeStringCHAR(regraExibeMsg,2);

        }

        // The count is prepended after the loop, as in the other group encoders.
        qtdMsg = StringUtil.completeNumberZERO(quantidade, 3);
        resposta = qtdMsg + resposta;

    	return resposta;

    }

    /**
     * Each child's codigo attribute (held in codigoEvento) uses length 7, codigoPlano uses 3 and
     * percentualLimite uses 5. The entry count is formatted with length 2 and placed first.
     */
    private String processaAtributosTagPlanosOverLimit(Element elFilhos) {

        String resposta = "";
        List elementosCon = elFilhos.getChildren();
        Iterator itCon = elementosCon.iterator();

        int quantidade = 0;
        String qtdMsg = "";
        String codigoEvento = "";
        String codigoPlano = "";
        String percentualLimite = "";

        while (itCon.hasNext()){

            Element elFilhosRotSeg = (Element) itCon.next();
            quantidade++;

            // The attribute read here is named codigo, not codigoEvento; the input XML must use
            // codigo.
            codigoEvento = elFilhosRotSeg.getAttributeValue("codigo");
            codigoPlano = elFilhosRotSeg.getAttributeValue("codigoPlano");
            percentualLimite = elFilhosRotSeg.getAttributeValue("percentualLimite");

            resposta += StringUtil.completeStringZERO(codigoEvento,7) +
			StringUtil.completeStringZERO(codigoPlano,3) +
			StringUtil.completeStringZERO(percentualLimite,5);

        }

        qtdMsg = StringUtil.completeNumberZERO(quantidade, 2);
        resposta = qtdMsg + resposta;

    	return resposta;

    }

    /**
     * Each campaign entry is its codigo with length 10 followed by tipoCampanha with length 2. The
     * count uses length 2, so five campaigns give completeNumberZERO(5, 2) followed by five
     * entries.
     */
    private String processaAtributosTagCampanhas(Element elFilhos) {

        String resposta = "";
        List elementosCon = elFilhos.getChildren();
        Iterator itCon = elementosCon.iterator();

        int quantidade = 0;
        String qtdCampanhas = "";
        String codigoCampanha = "";
        String tipoCampanha = "";

        while (itCon.hasNext()){

            Element elFilhosRotSeg = (Element) itCon.next();
            quantidade++;

            codigoCampanha = elFilhosRotSeg.getAttributeValue("codigo");
            tipoCampanha = elFilhosRotSeg.getAttributeValue("tipoCampanha");

            resposta += StringUtil.completeStringZERO(codigoCampanha,10) +
			StringUtil.completeStringZERO(tipoCampanha,2);
        }

        qtdCampanhas = StringUtil.completeNumberZERO(quantidade, 2);
        resposta = qtdCampanhas + resposta;

    	return resposta;

    }

    /**
     * Each child adds only its codigo attribute, formatted with length 7. The count prefix is
     * formatted with length 2.
     */
    private String processaAtributosTagOperacoesDifenciados(Element elFilhos) {

        String resposta = "";
        List elementosCon = elFilhos.getChildren();
        Iterator itCon = elementosCon.iterator();

        int quantidade = 0;
        String qtdEventos = "";
        String codigo = "";

        while (itCon.hasNext()){

            Element elFilhosRotSeg = (Element) itCon.next();
            quantidade++;

            codigo = elFilhosRotSeg.getAttributeValue("codigo");

            // Entries are appended in document order, so the position of each code in the output
            // matches the position of its element in the XML.
            resposta += StringUtil.completeStringZERO(codigo,7);

        }

        qtdEventos = StringUtil.completeNumberZERO(quantidade, 2);
        resposta = qtdEventos + resposta;

    	return resposta;

    }

    /**
     * Each child gives tipo with length 1, dataVencimento with length 6 and qtdParcelas with
     * length 1. The count is formatted with length 3, so one child yields completeNumberZERO(1, 3)
     * and then its three values.
     */
    private String processaAtributosTagDatasVencimentoUnico(Element elFilhos) {

        String resposta = "";
        List elementosCon = elFilhos.getChildren();
        Iterator itCon = elementosCon.iterator();

        int quantidade = 0;
        String qtdEventos = "";
        String tipo = "";
        String dataVencimento = "";
        String qtdParcelas = "";

        while (itCon.hasNext()){

            Element elFilhosRotSeg = (Element) itCon.next();
            quantidade++;

            tipo = elFilhosRotSeg.getAttributeValue("tipo");
            dataVencimento = elFilhosRotSeg.getAttributeValue("dataVencimento");
            qtdParcelas = elFilhosRotSeg.getAttributeValue("qtdParcelas");

            resposta += StringUtil.completeStringZERO(tipo,1) +
			StringUtil.completeStringZERO(dataVencimento,6) +
			StringUtil.completeStringZERO(qtdParcelas,1);
        }

        // This group's count argument is 3, while the structurally identical code groups nearby
        // use 2; a consumer must read the wider prefix for this group.
        qtdEventos = StringUtil.completeNumberZERO(quantidade, 3);
        resposta = qtdEventos + resposta;

    	return resposta;

    }

    /**
     * This encoder has the same layout as the operacoesDiferenciados encoder: codigo formatted
     * with length 7 per child and a count prefix formatted with length 2.
     */
    private String processaAtributosTagEventosCreditScore(Element elFilhos) {

        String resposta = "";
        List elementosCon = elFilhos.getChildren();
        Iterator itCon = elementosCon.iterator();

        int quantidade = 0;
        String qtdEventos = "";
        String codigo = "";

        while (itCon.hasNext()){

            Element elFilhosRotSeg = (Element) itCon.next();
            quantidade++;

            codigo = elFilhosRotSeg.getAttributeValue("codigo");

            resposta += StringUtil.completeStringZERO(codigo,7);

        }

        qtdEventos = StringUtil.completeNumberZERO(quantidade, 2);
        resposta = qtdEventos + resposta;

    	return resposta;

    }

    /**
     * Each child gives its codigo with length 7, as in the two code-only groups above, but the
     * count prefix here is formatted with length 3.
     */
    private String processaAtributosTagProdutosCredito(Element elFilhos) {

        String resposta = "";
        List elementosCon = elFilhos.getChildren();
        Iterator itCon = elementosCon.iterator();

        int quantidade = 0;
        String qtdProdutosCredito = "";
        String codigo = "";

        while (itCon.hasNext()){

            Element elFilhosRotSeg = (Element) itCon.next();
            quantidade++;

            codigo = elFilhosRotSeg.getAttributeValue("codigo");

            resposta += StringUtil.completeStringZERO(codigo,7);

        }

        // For zero children, the result is just the formatted count for 0, with no entries after
        // it.
        qtdProdutosCredito = StringUtil.completeNumberZERO(quantidade, 3);
        resposta = qtdProdutosCredito + resposta;

    	return resposta;

    }

}
