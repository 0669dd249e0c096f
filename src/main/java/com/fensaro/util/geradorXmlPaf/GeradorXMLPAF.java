package com.fensaro.util.geradorXmlPaf;

import com.fensaro.components.communication.SyncEnviaMensagem;
import com.fensaro.info.constantes.ParametrosGeraisPDV;
import com.fensaro.info.constantes.ParametrosUploadTransacao;
import com.fensaro.info.mensagens.fiscal.MensagemSolicitacaoFiscal;
import com.fensaro.info.mensagens.fiscal.RespostaSolicitacaoAssinaturaArquivoXML;
import com.fensaro.services.communication.Host;
import com.fensaro.services.communication.Servico;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.criptografia.UtilCriptografia;

import java.io.File;
import java.util.Collections;

import javax.xml.crypto.dsig.CanonicalizationMethod;
import javax.xml.crypto.dsig.DigestMethod;
import javax.xml.crypto.dsig.Reference;
import javax.xml.crypto.dsig.SignatureMethod;
import javax.xml.crypto.dsig.SignedInfo;
import javax.xml.crypto.dsig.Transform;
import javax.xml.crypto.dsig.XMLSignature;
import javax.xml.crypto.dsig.XMLSignatureFactory;
import javax.xml.crypto.dsig.dom.DOMSignContext;
import javax.xml.crypto.dsig.keyinfo.KeyInfo;
import javax.xml.crypto.dsig.keyinfo.KeyInfoFactory;
import javax.xml.crypto.dsig.spec.C14NMethodParameterSpec;
import javax.xml.crypto.dsig.spec.TransformParameterSpec;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;

/**
 * Base dos geradores dos arquivos XML do Bloco X: assinatura dos arquivos com a chave do PAF-ECF
 * e, quando o PDV nao consegue assinar, o pedido de assinatura ao servidor da loja.
 */
public class GeradorXMLPAF
{
    public GeradorXMLPAF()
    {
    }

    /**
     * Grava em destino o XML de origem com uma assinatura XML (envelopada, RSA-SHA256) feita com a
     * chave privada do PAF-ECF; a chave publica vai no KeyInfo. Falta de chave ou XML invalido
     * lancam a excecao.
     */
    public static void assinarXML(File origem, File destino) throws Exception
    {
        DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
        dbf.setNamespaceAware(true);
        Document documento = dbf.newDocumentBuilder().parse(origem);

        XMLSignatureFactory fabrica = XMLSignatureFactory.getInstance("DOM");
        Reference referencia = fabrica.newReference("", fabrica.newDigestMethod(DigestMethod.SHA256, null),
                Collections.singletonList(fabrica.newTransform(Transform.ENVELOPED, (TransformParameterSpec) null)),
                null, null);
        SignedInfo signedInfo = fabrica.newSignedInfo(
                fabrica.newCanonicalizationMethod(CanonicalizationMethod.INCLUSIVE, (C14NMethodParameterSpec) null),
                fabrica.newSignatureMethod(SignatureMethod.RSA_SHA256, null), Collections.singletonList(referencia));
        KeyInfoFactory kif = fabrica.getKeyInfoFactory();
        KeyInfo keyInfo = kif.newKeyInfo(Collections.singletonList(kif.newKeyValue(UtilCriptografia.getPublicKey())));

        XMLSignature assinatura = fabrica.newXMLSignature(signedInfo, keyInfo);
        assinatura.sign(new DOMSignContext(UtilCriptografia.getPrivateKey(), documento.getDocumentElement()));

        TransformerFactory.newInstance().newTransformer().transform(new DOMSource(documento), new StreamResult(destino));
    }

    /**
     * Pede ao servidor da loja (parametros de upload IP e PORTA) que assine e guarde o XML da
     * mensagem; a resposta diz qual arquivo ficou assinado no servidor.
     */
    protected static void solicitaAssinaturaXML(MensagemSolicitacaoFiscal mensagem) throws Exception
    {
        long timeOut = Long.parseLong(ParametrosGeraisPDV.getDescricao("TIMEOUT_CONSULTA_MOVIMENTO_ECF"));
        String ipServer = ParametrosUploadTransacao.getConstante("IP").getDescricao();
        String portaServer = ParametrosUploadTransacao.getConstante("PORTA").getDescricao();
        Servico servico = new Servico(new Host(ipServer), portaServer);
        RespostaSolicitacaoAssinaturaArquivoXML resposta = (RespostaSolicitacaoAssinaturaArquivoXML) SyncEnviaMensagem
                .enviaMensagemImediata(mensagem, servico, timeOut);
        CSIDebug.println("GeradorXMLPAF::solicitaAssinaturaXML:: arquivo assinado no servidor: "
                + (resposta == null ? null : resposta.getArquivoAssinado()));
    }
}
